package feature.gamemenu.n64

import app.coreoptions.EmulatorOptions
import app.settings2.CoreSettingsDraft

/** One N64 option the core offers: its definition, the values offered and the current value. */
data class N64OptionItem(
    val definition: EmulatorOptions.Option,
    val values: List<String>,
    val value: String,
)

/** The N64 settings of one game as loaded, with the draft being edited over them. */
data class N64GameSettings(
    val options: List<N64OptionItem>,
    val draft: CoreSettingsDraft?,
)

/** A null settings means nothing is loaded yet. */
data class N64GameSettingsUiState(
    val settings: N64GameSettings? = null,
    val isLoading: Boolean = false,
    val loadFailed: Boolean = false,
)

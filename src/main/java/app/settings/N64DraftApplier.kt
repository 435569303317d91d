package app.settings

import app.settings2.CoreSettingsDraft
import feature.gamemenu.n64.N64GameSettings

/** Shows the draft's values on the loaded N64 options. */
fun applyDraft(settings: N64GameSettings, draft: CoreSettingsDraft): N64GameSettings =
    settings.copy(
        options = settings.options.map { it.copy(value = draft.values[it.definition.key] ?: it.value) },
        draft = draft,
    )

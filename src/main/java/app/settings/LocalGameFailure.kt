package app.settings

import app.settings2.CoreSettingsDraft
import mvi.MviEffect

/** One-off events of [PcsxSettingsViewModel]. */
sealed interface LocalGameFailure : MviEffect {
    /** The draft was saved; it carries the saved draft. */
    data class DraftChanged(val draft: CoreSettingsDraft) : LocalGameFailure
}

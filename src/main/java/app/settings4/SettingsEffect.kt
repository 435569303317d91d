package app.settings4

import mvi.MviEffect

/** One-off results [CacheSettingsViewModel] sends to the advanced settings screen. */
sealed interface SettingsEffect : MviEffect {
    /** Outcome of a factory reset. */
    data class ShowToast(val success: Boolean) : SettingsEffect
}

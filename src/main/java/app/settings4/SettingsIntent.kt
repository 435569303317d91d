package app.settings4

import mvi.MviIntent

/** What the advanced settings screen asks of [CacheSettingsViewModel]. */
sealed interface SettingsIntent : MviIntent {
    /** Builds the cache size options. */
    data object Load : SettingsIntent

    /** Factory reset: clears the app's caches and settings. */
    data object Reset : SettingsIntent
}

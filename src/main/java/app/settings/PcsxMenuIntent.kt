package app.settings

import mvi.MviIntent

/**
 * What the PCSX settings page asks of its view model: load, save or discard the draft, reset it,
 * pick a profile, or set one option.
 */
sealed interface PcsxMenuIntent : MviIntent {
    data object Load : PcsxMenuIntent
    data object Save : PcsxMenuIntent
    data object Discard : PcsxMenuIntent
    data object Reset : PcsxMenuIntent
    data class SelectProfile(val key: String) : PcsxMenuIntent
    data class SetValue(val key: String, val value: String) : PcsxMenuIntent
}

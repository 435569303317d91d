/*
 * Lists the intents the search screen's MVI layer accepts. Simple actions are objects with no
 * data, and data classes carry a remix request or a picker outcome.
 */
package app.music

import mvi.MviIntent

sealed interface SearchEvent : MviIntent {
    data object Confirm : SearchEvent

    data object Cancel : SearchEvent

    data class Request(
        val remix: RemixTrack,
        val isPro: Boolean,
    ) : SearchEvent

    data object Resume : SearchEvent

    data object ShowStatus : SearchEvent

    data object HideStatus : SearchEvent

    data class DocumentPickerLaunched(
        val succeeded: Boolean,
    ) : SearchEvent

    /**
     * The URI is nullable, so handlers must cope with no destination being chosen.
     */
    data class DestinationSelected(
        val destinationUri: String?,
    ) : SearchEvent
}

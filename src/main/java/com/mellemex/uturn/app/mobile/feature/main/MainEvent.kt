package com.mellemex.uturn.app.mobile.feature.main

/**
 * Events that the main screen sends for processing.
 */
sealed interface MainEvent : mvi.MviIntent {
    /**
     * Sent when the current route changes.
     *
     * @property currentRoute The route that has become current.
     */
    data class RouteChangedEvent(
        val currentRoute: MainRoute,
    ) : MainEvent

    /**
     * Sent when the controller mapping warning is dismissed.
     *
     * @property deviceId The identifier of the device the warning belongs to.
     */
    data class DismissWarningEvent(
        val deviceId: Int,
    ) : MainEvent

    /**
     * Requests a check for application updates.
     */
    data object CheckUpdateEvent : MainEvent
}

package lanpolicy

/**
 * Decides what MainActivity does with an incoming LAN invitation for an installed game.
 */
object LanRequestPolicy {
    enum class Decision {
        DEFER,
        REJECT_BUSY_GAME,
        ALREADY_IN_LOBBY,
        REQUEST_NOTIFICATIONS,
        OPEN_LOBBY,
    }

    fun decide(
        lifecycleIsAtLeastResumed: Boolean,
        hasActiveGame: Boolean,
        permissionRequestPending: Boolean,
        postNotificationsGranted: Boolean,
        gameProcessAlive: Boolean,
        lanLobbyVisible: Boolean,
    ): Decision = when {
        // Decided again on the next resume or while the notification prompt is still open.
        !lifecycleIsAtLeastResumed || permissionRequestPending -> Decision.DEFER
        lanLobbyVisible -> Decision.ALREADY_IN_LOBBY
        hasActiveGame || gameProcessAlive -> Decision.REJECT_BUSY_GAME
        // The lobby runs as a foreground service, so it needs the notification permission first.
        !postNotificationsGranted -> Decision.REQUEST_NOTIFICATIONS
        else -> Decision.OPEN_LOBBY
    }
}

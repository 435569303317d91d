package com.mellemex.uturn.app.mobile.feature.multiplayer

import mvi.MviEffect
import mvi.MviIntent

/** What the LAN lobby screen and activity send to [LanLobbyViewModel]. */
sealed interface LanLobbyAction : MviIntent {
    data object LobbyShown : LanLobbyAction
    data object MainRouteOpened : LanLobbyAction
    data class SelectPeer(val peerId: String) : LanLobbyAction
    data class JoinPeer(val peerId: String) : LanLobbyAction
    data object Reconnect : LanLobbyAction
    data object Cancel : LanLobbyAction
    data object Retry : LanLobbyAction
    data object PlaySolo : LanLobbyAction
    data object BackPressed : LanLobbyAction
    data object LaunchCompleted : LanLobbyAction
}

/** One-shot results of the lobby: close it, start alone, or start the joined session. */
sealed interface LanLobbyEffect : MviEffect {
    data object DismissEffect : LanLobbyEffect
    data object StartSoloEffect : LanLobbyEffect
    data class StartSessionEffect(val sessionId: String) : LanLobbyEffect
}

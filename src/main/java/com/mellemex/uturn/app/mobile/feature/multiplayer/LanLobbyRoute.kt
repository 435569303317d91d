/*
 * Connects the LAN lobby view model to the MVI route and draws the lobby screen alongside the host
 * access prompt. State and effects come from the view model through MviRoute. The prompt's
 * callbacks either navigate through onNavigate or send lobby actions back through onIntent. Retry
 * and dismiss both send MainRouteOpened, but retry also re-joins the selected peer.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer

import androidx.compose.runtime.Composable
import app.garvaria.LanLobbyState
import app.multiplayer.premium.MultiplayerHostPrompt
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import mvi.MviRoute

/** Маршрут LAN-лобби со state, действиями и main-side host prompts. */
@Composable
fun LanLobbyRoute(
    viewModel: LanLobbyViewModel,
    onEffect: (LanLobbyEffect) -> Unit,
    onNavigate: (Any) -> Unit,
) {
    MviRoute(
        state = viewModel.state,
        effects = viewModel.effects,
        onIntent = viewModel::onIntent,
        onEffect = onEffect,
    ) { state, onIntent ->
        LanLobbyRouteContent(
            state = state,
            onIntent = onIntent,
            onNavigate = onNavigate,
        )
    }
}

@Composable
internal fun LanLobbyRouteContent(
    state: LanLobbyState,
    onIntent: (LanLobbyAction) -> Unit,
    onNavigate: (Any) -> Unit,
) {
    LanLobbyScreen(
        state = state,
        onIntent = onIntent,
    )
    MultiplayerHostPrompt(
        accessStatus = state.hostPrompt,
        onLogin = { openMyGames(onNavigate) },
        onSubscription = { openSubscriptionInfo(onNavigate) },
        onRetry = { refreshWithSession(onIntent, state) },
        onDismiss = { refresh(onIntent) },
    )
}

private fun openMyGames(onNavigate: (Any) -> Unit) {
    // My Games is wrapped in MainRoute.open, while subscription info is passed as a bare route.
    onNavigate(MainRoute.open(MainRoute.MY_GAMES.route()))
}

private fun openSubscriptionInfo(onNavigate: (Any) -> Unit) {
    onNavigate(MainRoute.SUBSCRIPTION_INFO.route())
}

private fun refreshWithSession(
    onIntent: (LanLobbyAction) -> Unit,
    state: LanLobbyState,
) {
    // MainRouteOpened is sent before JoinPeer, so the join always follows it.
    onIntent(LanLobbyAction.MainRouteOpened)
    // With no selected peer, this sends nothing beyond MainRouteOpened.
    state.selectedPeerId?.let { peerId ->
        onIntent(LanLobbyAction.JoinPeer(peerId))
    }
}

private fun refresh(onIntent: (LanLobbyAction) -> Unit) {
    onIntent(LanLobbyAction.MainRouteOpened)
}

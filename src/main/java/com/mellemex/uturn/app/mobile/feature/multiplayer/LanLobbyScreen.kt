/*
 * Renders the LAN lobby as a card over a gray background, picking its title, body and footer from
 * one LanLobbyState snapshot and passing user actions back as LanLobbyAction values through
 * onIntent. LanLobbyScreen chooses the body by testing conditions in a fixed priority order. It
 * then hands the header text, body and actions to LanLobbyPanel, which owns the layout: a heading,
 * a scrollable body and a pinned footer. The panel tightens its spacing when little height is
 * available. Nothing is kept here, so each recomposition rebuilds the screen from the current
 * state.
 */
package com.mellemex.uturn.app.mobile.feature.multiplayer

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.garvaria.LanLobbyPhase
import app.garvaria.LanLobbyState
import app.lan2.PeerStatusCodes
import app.palette.AppColors
import app.palette.AppTypography
import app.query2.ResourceIds

/**
 * Reads state only and never changes it, so every change to the lobby reaches the rest of the app
 * through onIntent.
 */
@Composable
internal fun LanLobbyScreen(
    state: LanLobbyState,
    onIntent: (LanLobbyAction) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.neutralGray),
        contentAlignment = Alignment.TopStart
    ) {
        LanLobbyPanel(
            title = stringResource(
                when {
                    // The title depends only on whether an invitation exists, not on the phase, so
                    // an invited player keeps the invite title through every phase.
                    state.invitation != null -> ResourceIds.lan_lobby_title_invite
                    else -> ResourceIds.lan_lobby_title_create
                }
            ),
            subtitle = state.title.ifEmpty { stringResource(ResourceIds.lan_lobby_title) },
            onDismiss = { onIntent(LanLobbyAction.BackPressed) },
            actions = { LanLobbyActions(state, onIntent) },
            content = {
                when {
                    // Branches are tested top to bottom, so a version mismatch hides even a
                    // failure, and a failure hides every searching view.
                    state.appVersionMismatch -> LanLobbyMessage(stringResource(ResourceIds.lan_lobby_app_mismatch), true)
                    // Within the failed phase, firmwareUnavailable only changes which message text
                    // is shown.
                    state.phase == LanLobbyPhase.FAILED -> LanLobbyMessage(
                        stringResource(
                            if (state.firmwareUnavailable) ResourceIds.lan_lobby_firmware_unavailable
                            else ResourceIds.lan_lobby_failed
                        ),
                        true
                    )
                    // This must come before the plain SEARCHING branch, otherwise an invited
                    // player who is still searching would see the peer list instead of the
                    // invitation.
                    state.invitation != null && state.phase == LanLobbyPhase.SEARCHING -> {
                        // With a null peerName the let yields null, and the generic
                        // invite-received text is shown instead.
                        val peerName = state.peerName?.let { stringResource(ResourceIds.lan_lobby_from_peer, it) }
                        Text(
                            text = peerName ?: stringResource(ResourceIds.lan_lobby_invite_received),
                            color = AppColors.lightBlue,
                            style = AppTypography.captionTypography.bodySmall
                        )
                        // The first argument is true only when the backend equals
                        // EMBEDDED_GARRANIX.
                        LanLobbyRole(state.backend == PeerStatusCodes.EMBEDDED_GARRANIX, true)
                    }
                    state.phase == LanLobbyPhase.SEARCHING -> {
                        // An empty peer list shows a searching status and a recheck hint in place
                        // of the list.
                        if (state.peers.isEmpty()) {
                            LanLobbyStatus(stringResource(ResourceIds.lan_lobby_searching), true)
                            Text(
                                text = stringResource(ResourceIds.lan_lobby_recheck),
                                color = AppColors.lightBlue,
                                style = AppTypography.captionTypography.bodySmall
                            )
                        } else {
                            LanLobbyRole(state.backend == PeerStatusCodes.EMBEDDED_GARRANIX, false)
                            // With no selectedPeerId the first peer is highlighted: peers A and B
                            // with no selection highlight A. An id that matches no peer highlights
                            // none. first() is reached only in this non-empty branch.
                            state.peers.forEach { peer ->
                                LanLobbyPeer(
                                    name = peer.deviceModel,
                                    selected = peer.instanceId == (state.selectedPeerId ?: state.peers.first().instanceId),
                                    onClick = { onIntent(LanLobbyAction.JoinPeer(peer.instanceId)) }
                                )
                            }
                        }
                    }
                    else -> {
                        // PREPARING, INVITING and CONNECTING each get their own label; any other
                        // phase, READY included, shows the ready label, and only READY stops the
                        // animation.
                        LanLobbyStatus(
                            label = stringResource(
                                when (state.phase) {
                                    LanLobbyPhase.PREPARING -> ResourceIds.lan_lobby_preparing
                                    LanLobbyPhase.INVITING -> ResourceIds.lan_lobby_inviting
                                    LanLobbyPhase.CONNECTING -> ResourceIds.lan_lobby_connecting
                                    else -> ResourceIds.lan_lobby_ready
                                }
                            ),
                            animated = state.phase != LanLobbyPhase.READY
                        )
                        // The peer name line appears only when a name is present.
                        state.peerName?.let {
                            Text(it, color = AppColors.white, style = AppTypography.bodyTypography.bodyMedium)
                        }
                        // The performance note appears only for the embedded backend and only once
                        // the phase is READY.
                        if (state.backend == PeerStatusCodes.EMBEDDED_GARRANIX && state.phase == LanLobbyPhase.READY) {
                            Text(
                                text = stringResource(ResourceIds.lan_lobby_performance_note),
                                color = AppColors.lightBlue,
                                style = AppTypography.captionTypography.bodySmall
                            )
                        }
                    }
                }
            }
        )
    }
}

/**
 * Generic card layout with slots for the body and the footer actions.
 */
@Composable
fun LanLobbyPanel(
    title: String,
    subtitle: String,
    onDismiss: () -> Unit,
    actions: @Composable () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .padding(16.dp),
        contentAlignment = Alignment.Center
    ) {
        // Below 360dp of height, smaller paddings and spacing are used: body padding 8 instead of
        // 20, item spacing 8 instead of 14, footer padding 6 instead of 12.
        val compactHeight = maxHeight < 360.dp
        // The width is capped at 480dp but fills narrower screens, and the height is capped at the
        // padded box so the card never overflows it.
        Surface(
            modifier = Modifier
                .widthIn(max = 480.dp)
                .fillMaxWidth()
                .heightIn(max = maxHeight),
            shape = RoundedCornerShape(24.dp),
            color = AppColors.primaryBlue,
            border = BorderStroke(1.dp, AppColors.accentOrange)
        ) {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
                LanLobbyHeading(title, subtitle, onDismiss, compactHeight)
                HorizontalDivider(color = AppColors.secondaryGreen)
                // weight(1f, fill = false) lets the body shrink to leave room for the heading and
                // footer without stretching when its content is short, and verticalScroll lets any
                // overflow scroll so the footer stays visible.
                Column(
                    modifier = Modifier
                        .weight(1f, fill = false)
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp, vertical = if (compactHeight) 8.dp else 20.dp),
                    verticalArrangement = Arrangement.spacedBy(if (compactHeight) 8.dp else 14.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = content
                )
                HorizontalDivider(color = AppColors.secondaryGreen)
                // The footer is laid out after the scrollable body, so the actions stay pinned at
                // the bottom of the card.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(AppColors.neutralGray)
                        .padding(horizontal = 20.dp, vertical = if (compactHeight) 6.dp else 12.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    content = { actions() }
                )
            }
        }
    }
}

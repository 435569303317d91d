package com.mellemex.uturn.app.mobile.feature.multiplayer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.garvaria.LanLobbyPhase
import app.garvaria.LanLobbyState
import app.garvaria.PeerMatcher
import app.palette.AppColors
import app.palette.AppTypography
import app.resources.AppConstants
import com.mellemex.uturn.app.R

/** The lobby card's heading: the lobby icon, its title and game, and the close button. */
@Composable
internal fun LanLobbyHeading(title: String, subtitle: String, onDismiss: () -> Unit, compact: Boolean) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = if (compact) 4.dp else 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(AppConstants.lobbyHeaderIcon),
            contentDescription = null,
            modifier = Modifier.padding(10.dp).size(26.dp),
            tint = AppColors.darkText,
        )
        Column(modifier = Modifier.weight(1f)) {
            Text(title, color = AppColors.white, style = AppTypography.titleTypography.titleMedium)
            Text(subtitle, color = AppColors.lightBlue, style = AppTypography.captionTypography.bodySmall)
        }
        IconButton(onClick = onDismiss) {
            Icon(
                painter = painterResource(AppConstants.lobbyFooterIcon),
                contentDescription = stringResource(R.string.lan_lobby_close),
                modifier = Modifier.size(20.dp),
                tint = AppColors.lightBlue,
            )
        }
    }
}

/** A line of text in the lobby body; errors are shown in the warning colour. */
@Composable
fun LanLobbyMessage(text: String, isError: Boolean = false) {
    Text(
        text = text,
        color = if (isError) AppColors.redTone else AppColors.lightBlue,
        style = AppTypography.bodyTypography.bodyMedium,
    )
}

/** What the lobby is doing now, with a spinner while it is still at work. */
@Composable
internal fun LanLobbyStatus(label: String, animated: Boolean) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(10.dp)) {
        if (animated) CircularProgressIndicator(modifier = Modifier.size(18.dp), color = AppColors.accentOrange, strokeWidth = 2.dp)
        Text(label, color = AppColors.white, style = AppTypography.bodyTypography.bodyMedium)
    }
}

/** Which side of the session this device is: the host picking a player, or the invited guest. */
@Composable
internal fun LanLobbyRole(embedded: Boolean, invited: Boolean) {
    Text(
        text = stringResource(if (invited) R.string.lan_lobby_role_guest else R.string.lan_lobby_role_host),
        color = AppColors.white,
        style = AppTypography.captionTypography.bodySmall,
    )
    if (embedded) {
        Text(stringResource(R.string.lan_lobby_role_embedded), color = AppColors.lightBlue, style = AppTypography.captionTypography.bodySmall)
    }
}

/** One nearby player; tapping it invites that player. */
@Composable
internal fun LanLobbyPeer(name: String, selected: Boolean, onClick: () -> Unit) {
    Surface(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        color = if (selected) AppColors.secondaryGreen else AppColors.neutralGray,
    ) {
        Text(name, modifier = Modifier.padding(12.dp), color = AppColors.white, style = AppTypography.bodyTypography.bodyMedium)
    }
}

/** The lobby's buttons for the current phase: answer an invitation, retry after a failure, or play alone. */
@Composable
internal fun LanLobbyActions(state: LanLobbyState, onIntent: (LanLobbyAction) -> Unit) {
    when {
        state.invitation != null && state.phase == LanLobbyPhase.SEARCHING -> {
            lanLobbyPrimaryButton(stringResource(R.string.lan_lobby_accept), PeerMatcher.canJoin(state)) { onIntent(LanLobbyAction.Reconnect) }
            lanLobbySecondaryButton(stringResource(R.string.lan_lobby_decline)) { onIntent(LanLobbyAction.Cancel) }
        }
        state.phase == LanLobbyPhase.FAILED -> {
            lanLobbyPrimaryButton(stringResource(R.string.lan_lobby_retry), !state.appVersionMismatch) { onIntent(LanLobbyAction.Retry) }
            lanLobbySecondaryButton(stringResource(R.string.lan_lobby_play_solo)) { onIntent(LanLobbyAction.PlaySolo) }
        }
        state.phase == LanLobbyPhase.SEARCHING -> {
            val peerId = state.selectedPeerId ?: state.peers.firstOrNull()?.instanceId
            lanLobbyPrimaryButton(stringResource(R.string.lan_lobby_invite), peerId != null) { peerId?.let { onIntent(LanLobbyAction.JoinPeer(it)) } }
            lanLobbySecondaryButton(stringResource(R.string.lan_lobby_play_solo)) { onIntent(LanLobbyAction.PlaySolo) }
        }
        else -> lanLobbySecondaryButton(stringResource(R.string.lan_lobby_cancel)) { onIntent(LanLobbyAction.BackPressed) }
    }
}

/** The lobby's main action button, full width. */
@Composable
fun lanLobbyPrimaryButton(text: String, enabled: Boolean, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        enabled = enabled,
        modifier = Modifier.fillMaxWidth(),
        colors = ButtonDefaults.buttonColors(containerColor = AppColors.accentOrange, contentColor = AppColors.white),
    ) {
        Text(text, style = AppTypography.titleTypography.labelLarge)
    }
}

/** The lobby's secondary action, a plain text button. */
@Composable
fun lanLobbySecondaryButton(text: String, onClick: () -> Unit) {
    TextButton(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Text(text, color = AppColors.lightBlue, style = AppTypography.titleTypography.labelLarge)
    }
}

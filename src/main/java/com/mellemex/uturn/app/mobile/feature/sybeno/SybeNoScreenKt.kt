/*
 * Renders a share screen from a SybeNoUiState and sends every user action back through onIntent
 * instead of changing state itself. SybeNoScreen picks one body: an active transfer first, then
 * the sender content when a game is known, otherwise a waiting spinner. The sender content lists
 * peers and adds a discovery status panel while preparing, after a failure, or when there are no
 * peers. A pending offer is drawn as a dialog whichever body is showing.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.R as IconR
import app.sybeno.SybeNoUiState
import shareui.ShareGameSummary
import shareui.ShareHeader
import shareui.ShareIconTile
import shareui.ShareNotice
import shareui.SharePanel
import com.mellemex.uturn.app.R as StringR
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

@Composable
internal fun SybeNoScreen(
    state: SybeNoUiState,
    onIntent: (SybeNoIntent) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.background)
            .safeDrawingPadding()
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        Surface(
            modifier = Modifier
                .widthIn(max = 520.dp)
                .fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = AppColors.surface,
            border = BorderStroke(1.dp, AppColors.border),
        ) {
            Column(
                modifier = Modifier
                    .verticalScroll(rememberScrollState())
                    .padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(18.dp),
            ) {
                // The send title appears only while a game is known and no transfer exists yet;
                // with both transfer and gameId set, the plain title is used.
                val title = if (state.transfer == null && state.gameId != null) {
                    StringR.string.game_share_title_send
                } else {
                    StringR.string.game_share_title
                }
                // The trailing lambda is the header's back action, and it only emits Back.
                ShareHeader(
                    stringResource(title),
                    stringResource(StringR.string.game_share_subtitle),
                    IconR.drawable.ic_share_header,
                ) { onIntent(SybeNoIntent.Back) }
                HorizontalDivider(color = AppColors.divider)
                // Branch order matters: a non-null transfer hides the sender content even when
                // gameId is set. With neither present, an indeterminate spinner fills the panel.
                when {
                    state.transfer != null -> SybeNoProgress(state.transfer, onIntent)
                    state.gameId != null -> ShareSenderContent(state, onIntent)
                    else -> SharePanel(modifier = Modifier.fillMaxWidth()) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
    }
    // This sits outside the Box, so the dialog is composed whichever body branch is active; a null
    // offer adds nothing.
    state.offer?.let { offer ->
        SybeNoOfferDialog(offer, onIntent)
    }
}

/**
 * Status panel for peer discovery. failed outranks discovering, so failed=true with
 * discovering=true shows the failed icon, text and error color.
 */
@Composable
private fun ShareDiscoveryState(
    discovering: Boolean,
    failed: Boolean,
) {
    SharePanel(modifier = Modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ShareIconTile(
                if (failed) IconR.drawable.ic_share_failed else IconR.drawable.ic_share_searching,
                if (failed) AppColors.error else AppColors.primary,
            )
            // The weight gives the text column the width left after the icon tile.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Text(
                    text = stringResource(
                        if (failed) {
                            StringR.string.game_share_status_failed
                        } else if (discovering) {
                            StringR.string.game_share_status_preparing
                        } else {
                            StringR.string.game_share_status_searching
                        }
                    ),
                    color = if (failed) AppColors.error else AppColors.textSecondary,
                    fontFamily = AppFontFamily,
                    style = AppTypography.body,
                )
                // Progress is only shown while nothing has failed
                if (!failed) {
                    LinearProgressIndicator(
                        modifier = Modifier.fillMaxWidth(),
                        color = AppColors.primary,
                        trackColor = AppColors.divider,
                    )
                }
            }
        }
    }
}

/**
 * Sender body: game summary, a peers header with a refresh action, an optional discovery status
 * panel, then one card per peer.
 */
@Composable
private fun ShareSenderContent(
    state: SybeNoUiState,
    onIntent: (SybeNoIntent) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        ShareGameSummary(
            state.title,
            state.totalBytes,
            state.fileCount,
            state.discCount,
            state.declaredDiscCount,
        )
        ShareNotice(stringResource(StringR.string.game_share_section_label))
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(StringR.string.game_share_peers_label),
                modifier = Modifier.weight(1f),
                color = AppColors.textPrimary,
                fontFamily = AppFontFamily,
                style = AppTypography.label,
            )
            // Refresh only emits RefreshPeers. The icon has a null contentDescription and is the
            // button's only content.
            TextButton(
                onClick = { onIntent(SybeNoIntent.RefreshPeers) },
                contentPadding = PaddingValues(horizontal = 8.dp, vertical = 0.dp),
            ) {
                Icon(Icons.Default.Refresh, contentDescription = null)
            }
        }
        // Null and empty peer lists both count as having no peers. Because the test is an OR, the
        // status panel can also appear above existing peer cards while preparing or after a
        // failure.
        if (state.preparing || state.failure != null || state.peers.isNullOrEmpty()) {
            // preparing is passed as the discovering flag, so preparing shows the preparing text
            // unless a failure is also present.
            ShareDiscoveryState(state.preparing, state.failure != null)
        }
        // A null list draws no cards. Send stays disabled while preparing or while an offer is
        // pending, so a card can't emit another SelectPeer during an open offer.
        state.peers?.forEach { peer ->
            SharePeerCard(
                peer = peer,
                sendEnabled = !state.preparing && state.offer == null,
                onSend = { onIntent(SybeNoIntent.SelectPeer(peer.peerId)) },
            )
        }
    }
}

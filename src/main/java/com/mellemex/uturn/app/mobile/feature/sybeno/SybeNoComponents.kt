/*
 * Provides the Compose building blocks and lookup helpers for a screen that shares games between
 * nearby devices. Readiness states, transfer phases and raw error codes are mapped to string
 * resources, and formatByteSize renders sizes in binary units. SharePeerCard and SybeNoOfferDialog
 * use statusToStringRes to show a status, and they enable their primary action only when readiness
 * is READY. The dialog keeps no state of its own apart from its scroll position. Every user choice
 * leaves it as a SybeNoIntent passed to onIntent, so the caller owns the offer's lifecycle.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.mellemex.uturn.app.R as DesignR
import java.util.Locale
import com.mellemex.uturn.app.R
import app.sybeno.ReadinessState
import shareui.ShareHeader
import shareui.ShareGameSummary
import shareui.ShareIconTile
import app.sybeno.ShareOfferUi
import shareui.SharePanel
import app.sybeno.SharePeerUi
import app.sybeno.SharePhase
import shareui.ShareSecondaryButton
import shareui.ShareNotice
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

/**
 * The when has no else branch, so it must cover every ReadinessState constant. Adding a constant
 * to the enum stops this from compiling until the new state is mapped here.
 */
@StringRes
fun statusToStringRes(value: ReadinessState): Int = when (value) {
    ReadinessState.CHECKING -> R.string.game_share_status_checking
    ReadinessState.READY -> R.string.game_share_status_ready
    ReadinessState.STORAGE_PERMISSION -> R.string.game_share_status_storage_permission
    ReadinessState.INSUFFICIENT_SPACE -> R.string.game_share_status_insufficient_space
    ReadinessState.UNSUPPORTED -> R.string.game_share_status_unsupported
    ReadinessState.BUSY -> R.string.game_share_status_busy
    ReadinessState.ALREADY_INSTALLED -> R.string.game_share_status_already_installed
    ReadinessState.UNREACHABLE -> R.string.game_share_status_unreachable
}

// Maps a transfer error code to a user-facing message; unknown codes give null.
@StringRes
fun errorCodeToStringRes(value: String?): Int? = when (value) {
    "STORAGE_PERMISSION", "storage_permission", "storage_unavailable", "partial_storage_unavailable" ->
        R.string.game_share_status_storage_permission
    "NO_SPACE", "no_space" ->
        R.string.game_share_status_insufficient_space
    "BUSY" ->
        R.string.game_share_status_busy
    "background_start_failed" ->
        R.string.game_share_start_failed
    "UNSUPPORTED", "unsupported_platform", "unsafe_file_name", "unsupported_disc_group" ->
        R.string.game_share_status_unsupported
    "ALREADY_INSTALLED", "destination_already_exists" ->
        R.string.game_share_status_already_installed
    "source_unavailable", "missing_game_source" ->
        R.string.game_share_status_unreachable
    "transfer_interrupted", "UNREACHABLE" ->
        R.string.game_share_status_unreachable
    "unverified_game_files", "publish_verification_failed", "incomplete_verified_file",
    "receiver_commit_failed" ->
        R.string.game_share_verification_failed
    else -> null
}

/**
 * Picks the largest unit the value reaches, checking GiB first, then MiB, then KiB. For example,
 * 1536 bytes gives "1.5 KiB" and 1572864 gives "1.5 MiB". Locale.ROOT keeps a dot as the decimal
 * separator whatever the device language is.
 */
internal fun formatByteSize(bytes: Long): String {
    // A negative count is clamped, so it renders as "0 B" rather than as a negative size.
    val safeBytes = bytes.coerceAtLeast(0L)
    val gib = 1024.0 * 1024.0 * 1024.0
    val mib = 1024.0 * 1024.0
    val kib = 1024.0
    val value = safeBytes.toDouble()
    return when {
        // GiB values get two decimals while the smaller units get one. For example, 5368709120
        // bytes formats as "5.00 GiB".
        value >= gib -> "%.2f GiB".format(Locale.ROOT, value / gib)
        value >= mib -> "%.1f MiB".format(Locale.ROOT, value / mib)
        // Anything under 1024 falls through to the plain byte branch, so 1023 shows as "1023 B"
        // with no decimals.
        value >= kib -> "%.1f KiB".format(Locale.ROOT, value / kib)
        else -> "$safeBytes B"
    }
}

/**
 * The button is at least 46dp tall, and its disabled colors come from AppColors. The text is
 * resolved from textRes during composition, so callers pass a resource id rather than a string.
 */
@Composable
fun SharePrimaryButton(
    @StringRes textRes: Int,
    onClick: () -> Unit,
    enabled: Boolean = true,
    modifier: Modifier = Modifier,
) {
    Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 46.dp),
        enabled = enabled,
        shape = RoundedCornerShape(12.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = AppColors.accent,
            contentColor = AppColors.onAccent,
            disabledContainerColor = AppColors.disabledContainer,
            disabledContentColor = AppColors.disabledContent,
        ),
    ) {
        Text(
            text = stringResource(textRes),
            fontWeight = FontWeight.Bold,
            fontFamily = AppFontFamily,
            style = AppTypography.labelLarge,
        )
    }
}

@Composable
fun SharePeerCard(peer: SharePeerUi, sendEnabled: Boolean, onSend: () -> Unit) {
    val isReady = peer.readiness == ReadinessState.READY
    // Uses three colors: accent for READY, pending for CHECKING, and unavailable for every other
    // state, such as BUSY or UNREACHABLE. The same color tints the icon tile, the check mark, the
    // spinner and the status text.
    val statusColor = if (isReady) {
        AppColors.accent
    } else if (peer.readiness == ReadinessState.CHECKING) {
        AppColors.pending
    } else {
        AppColors.unavailable
    }
    SharePanel(Modifier.fillMaxWidth()) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ShareIconTile(DesignR.drawable.ic_peer_device, statusColor)
            // weight(1f) gives the text column the width left after the icon tile. A long peer
            // name therefore wraps within two lines instead of pushing the tile aside.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(4.dp),
            ) {
                Text(
                    text = peer.peerName,
                    color = AppColors.textPrimary,
                    fontFamily = AppFontFamily,
                    maxLines = 2,
                    style = AppTypography.titleSmall,
                )
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // At most one of the check icon and the spinner is drawn, because readiness
                    // cannot be READY and CHECKING at once. All other states show only the colored
                    // status text.
                    if (isReady) {
                        Icon(
                            painter = painterResource(DesignR.drawable.ic_check),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = statusColor,
                        )
                    }
                    if (peer.readiness == ReadinessState.CHECKING) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(13.dp),
                            color = statusColor,
                            strokeWidth = 1.5.dp,
                        )
                    }
                    Text(
                        text = stringResource(statusToStringRes(peer.readiness)),
                        color = statusColor,
                        fontFamily = AppFontFamily,
                        style = AppTypography.bodySmall,
                    )
                }
            }
        }
        // Sending needs both the caller's sendEnabled flag and a READY peer. A peer that is still
        // CHECKING keeps the button disabled even when sendEnabled is true.
        SharePrimaryButton(R.string.game_share_send, onSend, sendEnabled && isReady, Modifier.fillMaxWidth())
    }
}

@Composable
fun SybeNoOfferDialog(offer: ShareOfferUi, onIntent: (SybeNoIntent) -> Unit) {
    // Dismissing the dialog, for example with back or an outside tap, sends the same DeclineOffer
    // intent as the Decline button. Closing the dialog therefore always counts as a decline for
    // this offerId.
    Dialog(onDismissRequest = { onIntent(SybeNoIntent.DeclineOffer(offer.offerId)) }) {
        // Width is capped at 460dp so the dialog does not stretch across wide screens, but it
        // still fills narrower ones.
        Surface(
            modifier = Modifier.widthIn(max = 460.dp).fillMaxWidth(),
            shape = RoundedCornerShape(24.dp),
            color = AppColors.surface,
            border = BorderStroke(1.dp, AppColors.outline),
        ) {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(20.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
            ) {
                ShareHeader(
                    stringResource(R.string.game_share_offer_title),
                    stringResource(R.string.game_share_offer_message, offer.peerName),
                    DesignR.drawable.ic_game_share,
                )
                ShareGameSummary(
                    offer.title,
                    offer.totalBytes,
                    offer.fileCount,
                    offer.discCount,
                    offer.declaredDiscCount,
                )
                // A READY offer shows the offer-ready message with the ready icon. Any other state
                // shows its own status string with the warning icon, and the boolean argument is
                // true exactly in those non-ready cases.
                ShareNotice(
                    stringResource(
                        if (offer.readiness == ReadinessState.READY) {
                            R.string.game_share_offer_ready
                        } else {
                            statusToStringRes(offer.readiness)
                        }
                    ),
                    offer.readiness != ReadinessState.READY,
                    if (offer.readiness == ReadinessState.READY) {
                        DesignR.drawable.ic_status_ready
                    } else {
                        DesignR.drawable.ic_status_warning
                    },
                )
                // STORAGE_PERMISSION swaps Accept for an always-enabled button that sends
                // RequestStoragePermission. In this state no accept intent can be sent from the
                // dialog.
                if (offer.readiness == ReadinessState.STORAGE_PERMISSION) {
                    SharePrimaryButton(
                        R.string.game_share_allow_storage,
                        { onIntent(SybeNoIntent.RequestStoragePermission) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    // Accept is enabled only for READY. A state such as INSUFFICIENT_SPACE or
                    // ALREADY_INSTALLED shows a disabled Accept, leaving Decline as the only
                    // action.
                    SharePrimaryButton(
                        R.string.game_share_accept,
                        { onIntent(SybeNoIntent.AcceptOffer(offer.offerId)) },
                        offer.readiness == ReadinessState.READY,
                        Modifier.fillMaxWidth(),
                    )
                }
                // Decline is always enabled, whatever the readiness, and it sends the same intent
                // as dismissal.
                ShareSecondaryButton(
                    R.string.game_share_decline,
                    { onIntent(SybeNoIntent.DeclineOffer(offer.offerId)) },
                    Modifier.fillMaxWidth(),
                )
            }
        }
    }
}

/**
 * Like statusToStringRes, this has no else branch. Every SharePhase constant needs a mapping, or
 * the file stops compiling.
 */
@StringRes
fun transferStatusToStringRes(value: SharePhase): Int = when (value) {
    SharePhase.PREPARING -> R.string.game_share_phase_preparing
    SharePhase.WAITING -> R.string.game_share_phase_waiting
    SharePhase.TRANSFERRING -> R.string.game_share_phase_transferring
    SharePhase.VERIFYING -> R.string.game_share_phase_verifying
    SharePhase.IMPORTING -> R.string.game_share_phase_importing
    SharePhase.PAUSED -> R.string.game_share_phase_paused
    SharePhase.COMPLETED -> R.string.game_share_phase_completed
    SharePhase.FAILED -> R.string.game_share_phase_failed
    SharePhase.CANCELED -> R.string.game_share_phase_canceled
}

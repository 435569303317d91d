/*
 * Renders the progress screen for one share transfer from a ShareTransferUi snapshot and reports
 * the user's choices back through onIntent. SybeNoProgress lays out a header panel (direction
 * icon, title, peer), a dial from ShareProgressDial, a status line, a byte counter and a
 * three-step strip from ShareProgressSteps, then adds notices and buttons chosen by the transfer's
 * flags. The dial and the step strip both take their look from transfer.phase, the strip through
 * phaseStepIndex. Nothing is remembered between recompositions; each pass reads the snapshot
 * afresh, and each button only emits a SybeNoIntent, with transfer.transferId for Cancel and
 * Retry.
 */
package com.mellemex.uturn.app.mobile.feature.sybeno

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import shareui.ShareIconTile
import shareui.ShareNotice
import shareui.SharePanel
import app.sybeno.SharePhase
import shareui.ShareSecondaryButton
import app.sybeno.ShareTransferUi
import icons.AppIcons
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.palette.bodyTypography
import app.palette.titleTypography
import strings.AppStrings

@Composable
fun SybeNoProgress(transfer: ShareTransferUi, onIntent: (SybeNoIntent) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
        SharePanel(modifier = Modifier.fillMaxWidth()) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                ShareIconTile(
                    icon = if (transfer.isReceiving) AppIcons.icShareReceive else AppIcons.icShareSend,
                )
                // weight(1f) gives the text column the width left over after the icon tile, so a
                // long title wraps onto up to three lines instead of pushing the tile off the row.
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                    Text(
                        transfer.title,
                        color = AppColors.primaryText,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = AppFontFamily,
                        maxLines = 3,
                        style = AppTypography.titleTypography.titleTypography,
                    )
                    // The peer name is the format argument of the receiving or sending string, so
                    // one line shows both the direction and the peer.
                    Text(
                        stringResource(if (transfer.isReceiving) AppStrings.shareReceivingFrom else AppStrings.shareSendingTo, transfer.peerName),
                        color = AppColors.lightBlue,
                        fontFamily = AppFontFamily,
                        style = AppTypography.bodyTypography.bodyTypography,
                    )
                }
            }
            HorizontalDivider(color = AppColors.redTone)
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                ShareProgressDial(transfer = transfer)
                // The colour condition here must stay in step with the one in ShareProgressDial,
                // so the status text and the dial turn yellow together for PAUSED and FAILED.
                Text(
                    stringResource(transferStatusToStringRes(transfer.phase)),
                    color = if (transfer.phase == SharePhase.PAUSED || transfer.phase == SharePhase.FAILED) AppColors.warningYellow else AppColors.darkText,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    style = AppTypography.titleTypography.titleTypography,
                )
                // Both sides are formatted separately, giving a "done / total" reading; the
                // percentage itself appears only inside the dial.
                Text(
                    "${formatByteSize(transfer.bytes)} / ${formatByteSize(transfer.totalBytes)}",
                    color = AppColors.lightBlue,
                    fontFamily = AppFontFamily,
                    style = AppTypography.bodyTypography.bodyTypography,
                )
            }
            ShareProgressSteps(phase = transfer.phase)
        }
        // When errorCodeToStringRes yields null for the message, no error notice is drawn at all.
        val messageRes = errorCodeToStringRes(transfer.message)
        if (messageRes != null) {
            ShareNotice(stringResource(messageRes), isError = true, highlight = AppIcons.icShareError)
        }
        // Only incoming transfers get this notice; a paused send shows just the yellow status text
        // and dial.
        if (transfer.isReceiving && transfer.phase == SharePhase.PAUSED) {
            ShareNotice(stringResource(AppStrings.shareNoticeReceivePaused), highlight = AppIcons.icSharePaused)
        }
        // The in-progress notice and the Retry button below share the same !isTerminal condition,
        // so they appear and disappear together.
        if (!transfer.isTerminal) {
            ShareNotice(stringResource(AppStrings.shareNoticeInProgress), highlight = AppIcons.icShareVerify)
        }
        if (transfer.isResumable) {
            SharePrimaryButton(textRes = AppStrings.shareCancel, onClick = {
                onIntent(SybeNoIntent.Cancel(transfer.transferId))
            }, modifier = Modifier.fillMaxWidth())
        }
        // Exactly one of Retry or Dismiss is shown: Retry while the transfer is not terminal,
        // Dismiss once it is; Dismiss carries no transferId.
        if (!transfer.isTerminal) {
            ShareSecondaryButton(resourceId = AppStrings.shareRetry, onClick = {
                onIntent(SybeNoIntent.Retry(transfer.transferId))
            }, modifier = Modifier.fillMaxWidth(), enabled = true)
        } else {
            SharePrimaryButton(textRes = AppStrings.shareDismiss, onClick = {
                onIntent(SybeNoIntent.Dismiss)
            }, modifier = Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun ShareProgressDial(transfer: ShareTransferUi) {
    // PREPARING and WAITING have no meaningful fraction yet, so they get an indeterminate spinner
    // and the preparing icon instead of a percentage.
    val active = transfer.phase == SharePhase.PREPARING || transfer.phase == SharePhase.WAITING
    // This condition matches the status text colour in SybeNoProgress; change both together.
    val color = if (transfer.phase == SharePhase.PAUSED || transfer.phase == SharePhase.FAILED) AppColors.warningYellow else AppColors.darkText
    Box(modifier = Modifier.padding(top = 4.dp).size(100.dp), contentAlignment = Alignment.Center) {
        if (active) {
            CircularProgressIndicator(
                modifier = Modifier.fillMaxSize(),
                color = AppColors.secondaryGreen,
                strokeWidth = 4.dp,
                trackColor = AppColors.redTone,
            )
        } else {
            // A null progress is drawn as 0f, so the ring shows an empty track rather than
            // failing.
            CircularProgressIndicator(
                progress = { transfer.progress ?: 0f },
                modifier = Modifier.fillMaxSize(),
                color = color,
                strokeWidth = 4.dp,
                trackColor = AppColors.redTone,
            )
        }
        if (active) {
            Icon(
                painterResource(AppIcons.icSharePreparing),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = AppColors.secondaryGreen,
            )
        } else if (transfer.phase == SharePhase.CANCELED || transfer.phase == SharePhase.FAILED) {
            // CANCELED and FAILED share this icon, but only FAILED is tinted warningYellow;
            // CANCELED keeps darkText because the colour rule checks PAUSED and FAILED only.
            Icon(
                painterResource(AppIcons.icShareFailed),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
                tint = color,
            )
        } else {
            val percentText = AppStrings.shareProgressPercent
            // The fraction is truncated, not rounded: progress 0.456 gives 45.6, shown as 45; a
            // null progress shows 0.
            val percent = ((transfer.progress ?: 0f) * 100).toInt()
            Text(
                text = stringResource(percentText, percent),
                color = color,
                fontWeight = FontWeight.SemiBold,
                fontFamily = AppFontFamily,
                style = AppTypography.displayTypography,
            )
        }
    }
}

@Composable
private fun ShareProgressSteps(phase: SharePhase) {
    val labels = listOf(
        AppStrings.shareStepTransfer,
        AppStrings.shareStepVerify,
        AppStrings.shareStepImport,
    )
    // icons is indexed in step with labels, so it needs at least as many entries as labels, in the
    // same order.
    val icons = listOf(AppIcons.icShareTransfer, AppIcons.icShareVerify, AppIcons.icShareImport)
    val stepIndex = phaseStepIndex(phase)
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // A step whose index is below stepIndex shows the done icon, the step equal to it keeps
        // its own icon, and both are darkText; later steps are muted. For VERIFYING (1): transfer
        // is done, verify is lit, import is muted; for -1 all three are muted.
        labels.forEachIndexed { index, label ->
            val color = if (stepIndex >= index) AppColors.darkText else AppColors.mutedText
            Column(
                modifier = Modifier.weight(1f).padding(top = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Icon(
                    painterResource(if (stepIndex > index) AppIcons.icShareDone else icons[index]),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = color,
                )
                Text(
                    text = stringResource(label),
                    color = color,
                    fontFamily = AppFontFamily,
                    textAlign = TextAlign.Center,
                    style = AppTypography.labelStyle(),
                )
            }
        }
    }
}

// Index of the step the phase has reached; -1 before the transfer starts or when it did not go on.
fun phaseStepIndex(phase: SharePhase): Int = when (phase) {
    // PAUSED maps to the same step as TRANSFERRING, so pausing keeps the transfer step lit rather
    // than resetting the strip.
    SharePhase.TRANSFERRING,
    SharePhase.PAUSED -> 0
    SharePhase.VERIFYING -> 1
    SharePhase.IMPORTING -> 2
    // 3 is past the last step index 2, so every one of the three steps satisfies stepIndex > index
    // and shows the done icon.
    SharePhase.COMPLETED -> 3
    else -> -1
}

/*
 * Maps a NetplayStatus to a one-line status pill: a localized label, a tint, and either a spinner
 * or a static icon. The label and tint are chosen first and both feed one Row, so indicator and
 * text always share a color. playerIndex is read only for Playing, and onRetry only for Failed.
 */
package app.garvaria

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.statusLabel
import app.palette.titleTypography
import app.query2.ResourceIds
import com.pelreno.libretrodroid.netplay.NetplayFailure
import com.pelreno.libretrodroid.netplay.NetplayStatus
import app.resources.AppConstants

/**
 * Status pill shown during a LAN session: a spinner while preparing or
 * waiting, the player number during play, paused-state hints, and the
 * failure reason with an optional retry button when the session fails.
 */
@Composable
fun LanSessionStatusBanner(
    status: NetplayStatus,
    playerIndex: Int,
    modifier: Modifier = Modifier,
    onRetry: (() -> Unit)? = null,
) {
    // With no else branch, this when must match every NetplayStatus case; a new case needs its own
    // branch. Playing shows a one-based player number clamped to 1 or 2: index 0 gives 1, 1 gives
    // 2, while 5 gives 2 and -3 gives 1.
    val text = when (status) {
        NetplayStatus.Preparing -> stringResource(ResourceIds.statusPreparing)
        is NetplayStatus.Waiting -> stringResource(ResourceIds.statusWaiting)
        is NetplayStatus.Playing ->
            stringResource(ResourceIds.statusPlaying, playerIndex.coerceIn(0, 1) + 1)
        is NetplayStatus.Paused -> stringResource(
            when {
                // Local pause is checked first, so when both sides are paused the local paused
                // title wins; the remote hint shows only when the remote side alone is paused.
                status.localPaused -> ResourceIds.pausedTitle
                status.remotePaused -> ResourceIds.statusRemotePaused
                else -> ResourceIds.statusPaused
            },
        )
        is NetplayStatus.Failed -> stringResource(
            when (status.reason) {
                // Only these two failure reasons get their own text; every other NetplayFailure
                // value falls to the generic string.
                NetplayFailure.DESYNCHRONIZED -> ResourceIds.failureDesynchronized
                NetplayFailure.PAUSED -> ResourceIds.failurePaused
                else -> ResourceIds.failureGeneric
            },
        )
    }
    val colors = AppColors
    // Failures are tinted warning yellow at 75% alpha, every other status light blue at 70%.
    val tint = if (status is NetplayStatus.Failed) {
        colors.warningYellow.copy(alpha = 0.75f)
    } else {
        colors.lightBlue.copy(alpha = 0.7f)
    }

    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(8.dp),
        color = colors.neutralGray.copy(alpha = 0.55f),
        border = BorderStroke(0.5.dp, colors.accentOrange.copy(alpha = 0.5f)),
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 7.dp, vertical = 3.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Preparing and Waiting show a spinner; the other statuses show the icon, at the same
            // 11dp size so the pill does not change size.
            val isBusy = status is NetplayStatus.Preparing || status is NetplayStatus.Waiting
            if (isBusy) {
                CircularProgressIndicator(
                    modifier = Modifier.size(11.dp),
                    color = tint,
                    strokeWidth = 1.25.dp,
                )
            } else {
                Icon(
                    painter = painterResource(AppConstants.icStatus),
                    contentDescription = null,
                    modifier = Modifier.size(11.dp),
                    tint = tint,
                )
            }
            // The weight without fill lets the label use at most the space left after the
            // indicator and any retry button, so long text ellipsizes instead of pushing the
            // button out.
            Text(
                text = text,
                modifier = Modifier.weight(1f, fill = false),
                color = tint,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = titleTypography.statusLabel,
            )
            // A callback passed while the status is not Failed is ignored.
            if (onRetry != null && status is NetplayStatus.Failed) {
                TextButton(onClick = onRetry) {
                    Text(text = "Retry")
                }
            }
        }
    }
}

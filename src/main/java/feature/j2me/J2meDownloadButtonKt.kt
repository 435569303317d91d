/*
 * Renders the download or launch button for the selected J2ME game and derives its text and
 * progress from J2meUiState. J2meDownloadButton and buildStatus each ask getPlayState for the same
 * mode, so the button's color, enabled flag and click intent agree with the status built for it.
 * In the CANCEL mode the status carries a clamped percent plus either a determinate fill fraction
 * or an indeterminate flag. In every other mode it carries only a label and possibly a detail
 * line.
 */
package feature.j2me

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.AppColors
import app.palette.appTypography
import theme.colorSlot4
import app.query2.ResourceIds
import kotlin.ranges.coerceIn

@Composable
fun J2meDownloadButton(state: J2meUiState, onIntent: (J2meIntent) -> Unit) {
    val mode = getPlayState(state)
    val status = buildStatus(state)
    // Retry uses the warning color; the accent tints the border, both progress bars and the detail
    // text.
    val accent = if (mode == ActionMode.RETRY) AppColors.warningYellow else colorSlot4
    // Disabled while unavailable or while a launch is in progress, so a second tap cannot send
    // another intent during launch.
    val clickable = mode != ActionMode.UNAVAILABLE && !state.launching

    OutlinedButton(
        onClick = { onIntent(intent(mode)) },
        modifier = Modifier
            .padding(8.dp)
            .fillMaxWidth()
            .heightIn(min = 48.dp)
            .semantics {
                // Accessibility range: indeterminate downloads report Indeterminate, determinate
                // ones report the 0..1 fraction, and modes without progress leave the property
                // unset.
                val range = if (status.indeterminate) {
                    ProgressBarRangeInfo.Indeterminate
                } else {
                    status.progress?.let { ProgressBarRangeInfo(it, 0f..1f) }
                }
                if (range != null) this.progressBarRangeInfo = range
            },
        enabled = clickable,
        shape = RoundedCornerShape(50.dp),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = Color.Black.copy(alpha = 0.30f),
            contentColor = Color.White,
            disabledContentColor = Color.White.copy(alpha = 0.45f)
        ),
        border = BorderStroke(2.dp, accent.copy(alpha = if (mode == ActionMode.UNAVAILABLE) 0.35f else 1f)),
        contentPadding = PaddingValues(0.dp)
    ) {
        // Zero content padding lets this box span the whole button, so the fill bar reaches the
        // edges; the Row puts the text padding back.
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            status.progress?.let {
                // Faint determinate fill drawn behind the text across the whole button, with no
                // track, gap or stop dot; at 45% it covers the left 45% of the width.
                LinearProgressIndicator(
                    progress = { it },
                    modifier = Modifier.matchParentSize(),
                    color = accent.copy(alpha = 0.28f),
                    trackColor = Color.Transparent,
                    gapSize = 0.dp,
                    drawStopIndicator = {}
                )
            }
            if (status.indeterminate) {
                // Queued or retrying downloads show a thin moving bar along the bottom edge
                // instead of the fill.
                LinearProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(3.dp),
                    color = accent,
                    trackColor = Color.Transparent
                )
            }
            Row(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(
                    modifier = Modifier.weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The percent is always passed as a format argument; outside CANCEL it is 0,
                    // and labels without a placeholder simply ignore it.
                    Text(
                        text = stringResource(status.label, status.percent),
                        textAlign = TextAlign.Center,
                        style = appTypography.titleTypography.copy(fontWeight = FontWeight.Medium)
                    )
                    status.detail?.let {
                        Text(
                            text = stringResource(it),
                            color = accent.copy(alpha = 0.85f),
                            textAlign = TextAlign.Center,
                            style = appTypography.captionTypography.copy(fontSize = 12.sp)
                        )
                    }
                }
                // Only the cancel icon gets a content description; in other modes it is decorative
                // next to the label.
                Icon(
                    painter = painterResource(titleRes(mode)),
                    contentDescription = if (mode == ActionMode.CANCEL) stringResource(ResourceIds.cancelDescription) else null,
                    modifier = Modifier.size(18.dp)
                )
            }
        }
    }
}

/**
 * Recomputes the mode with getPlayState so the status matches what the button shows and sends.
 */
fun buildStatus(state: J2meUiState): J2meDownloadButtonStatus {
    val mode = getPlayState(state)
    if (mode == ActionMode.CANCEL) {
        // CANCEL assumes the selected game has an entry in downloads; a missing entry or no
        // selection throws here.
        val progress = requireNotNull(state.downloads[state.selected?.id])
        // Clamped so out-of-range reports still display: 130 becomes 100 (fraction 1.0f), and -5
        // becomes 0.
        val percent = progress.progress.coerceIn(0, 100)
        // Queued or retrying has no meaningful percent, so the fraction stays null and only the
        // indeterminate bar shows.
        val indeterminate = progress.queued || progress.retrying
        return J2meDownloadButtonStatus(
            label = downloadStatusText(progress),
            percent = percent,
            indeterminate = indeterminate,
            progress = if (indeterminate) null else percent / 100f
        )
    }
    // Other modes carry no progress; only retry and storage add a detail line under the label.
    return J2meDownloadButtonStatus(
        label = if (mode == ActionMode.UNAVAILABLE) ResourceIds.unavailableLabel else messageRes(mode),
        detail = when (mode) {
            ActionMode.RETRY -> ResourceIds.retryDetail
            ActionMode.STORAGE -> ResourceIds.storageDetail
            else -> null
        }
    )
}

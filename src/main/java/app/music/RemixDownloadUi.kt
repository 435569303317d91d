/*
 * Renders the remix download flow from one `RemixDownloadState` held by a `DownloadViewModel`. The
 * host collects that state and turns every user action into a `SearchEvent` passed to
 * `handleIntent`. When the state names a pending document, the host opens a create-document
 * picker. The floating button and the dialogs read the same state and branch on its `step`. The
 * smaller composables at the end build the dialog content: body text, a size chip, a byte and
 * percent summary, and a horizontal meter.
 */
package app.music

import android.text.format.Formatter
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R
import app.palette.MusicFontFamily
import timber.log.Timber

/**
 * Hosts the remix download UI: the export document picker, the download FAB pinned to the
 * bottom-end corner and the dialogs for each [RemixStep].
 */
@Composable
fun MusicRemixDownloadHost(viewModel: DownloadViewModel, modifier: Modifier = Modifier) {
    // Collection respects the lifecycle, so the state stops being collected while the lifecycle is
    // below STARTED and resumes afterwards.
    val state by viewModel.state.collectAsStateWithLifecycle()
    // The picker creates an audio/mpeg document; its result is a Uri, or null when the user backs
    // out, and both go to the view model as a string or null.
    val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("audio/mpeg")) { uri ->
        viewModel.handleIntent(SearchEvent.DestinationSelected(uri?.toString()))
    }
    // A non-null name is the view model's request to choose an export destination and is used as
    // the suggested file name.
    val exportFileName = state.pendingDocumentName
    // Opens the picker whenever the view model asks for an export destination.
    LaunchedEffect(exportFileName) {
        // The effect is keyed on the name, so it runs again only when the name changes;
        // recomposing with the same name does not reopen the picker, and a null name does nothing.
        if (exportFileName == null) return@LaunchedEffect
        // Launching can throw, so it is wrapped in runCatching and the outcome is reported instead
        // of crashing the composition.
        val result = runCatching { exportLauncher.launch(exportFileName) }
        result.exceptionOrNull()?.let { Timber.w(it, "Unable to open the document picker for a remix export") }
        // This is reported whether or not the launch succeeded, so the view model learns about
        // every attempt, with true for a successful launch.
        viewModel.handleIntent(SearchEvent.DocumentPickerLaunched(result.isSuccess))
    }
    // The full-size Box lets the button align to the bottom-end corner of the whole host area.
    Box(modifier = modifier.fillMaxSize()) {
        // Tapping the button asks for the status dialog (ShowStatus); the bottom padding keeps it
        // 10dp above the reserved music bar height.
        RemixDownloadFab(
            state = state,
            onClick = { viewModel.handleIntent(SearchEvent.ShowStatus) },
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 18.dp, bottom = MusicBarReservedHeight + 10.dp),
        )
    }
    // The callbacks map to events: confirm to Confirm, hide to HideStatus, continue on mobile data
    // to Resume, and dismiss or stop to Cancel.
    RemixDownloadDialogs(
        state = state,
        onConfirm = { viewModel.handleIntent(SearchEvent.Confirm) },
        onHide = { viewModel.handleIntent(SearchEvent.HideStatus) },
        onContinueOnMobileData = { viewModel.handleIntent(SearchEvent.Resume) },
        onDismiss = { viewModel.handleIntent(SearchEvent.Cancel) },
    )
}

/**
 * Shown only while a remix is downloading or waiting for mobile data: an extended FAB when the
 * state carries a label, otherwise a round FAB with a progress ring around the icon.
 */
@Composable
fun RemixDownloadFab(state: RemixDownloadState, onClick: () -> Unit, modifier: Modifier) {
    // The step is read once, so the smart casts in the when below apply to this local value.
    val step = state.step
    // Only Downloading and Failed get past the guard below.
    val downloading = step is RemixStep.Downloading
    // Every other step renders no FAB at all, so the button disappears once a download finishes
    // or is dismissed; a failed one keeps it, as Resume continues from the bytes already saved.
    if (!downloading && step !is RemixStep.Failed) return
    // The Failed step is the one treated as waiting on mobile data; it switches the color, the
    // icon and the content description, and it hides the ring.
    val onMobileData = step is RemixStep.Failed
    // Both remaining steps carry a progress value; when it is null, the round button shows an
    // indeterminate spinner.
    val fraction = when (step) {
        is RemixStep.Downloading -> step.progress
        is RemixStep.Failed -> step.progress
        else -> null
    }
    // This is a var because the pulse below replaces it with an animated blend.
    var containerColor = if (onMobileData) {
        MusicThemeColors.current.caution
    } else {
        MusicThemeColors.current.accent
    }
    if (!onMobileData) {
        // Pulses the container towards the content color while downloading.
        val emphasis by rememberInfiniteTransition("remixDownloadFabPulse").animateFloat(
            initialValue = 0f,
            targetValue = 0.18f,
            animationSpec = infiniteRepeatable(
                animation = tween(durationMillis = 900, easing = LinearEasing),
                repeatMode = RepeatMode.Reverse,
            ),
            label = "remixDownloadFabBackgroundEmphasis",
        )
        // The emphasis moves from 0 to 0.18 over 900ms and then back, so the color swings between
        // the accent and a blend 18% of the way toward onAccent, one full cycle every 1.8s.
        containerColor = lerp(containerColor, MusicThemeColors.current.onAccent, emphasis)
    }
    // A non-null label resource selects the extended button, which shows text and an icon but no
    // progress ring.
    val labelRes = state.busyNoticeRes
    if (labelRes != null) {
        ExtendedFloatingActionButton(
            text = {
                Text(
                    text = stringResource(labelRes),
                    fontSize = 11.sp,
                    fontFamily = MusicFontFamily,
                    maxLines = 1,
                )
            },
            icon = {
                Icon(
                    painter = painterResource(if (onMobileData) R.drawable.ic_mobile_data else R.drawable.ic_download),
                    contentDescription = null,
                    modifier = Modifier.size(19.dp),
                )
            },
            onClick = onClick,
            modifier = modifier,
            containerColor = containerColor,
            contentColor = MusicThemeColors.current.onAccent,
        )
    } else {
        // The round variant shows progress inside the button instead of as text.
        FloatingActionButton(
            onClick = onClick,
            modifier = modifier,
            containerColor = containerColor,
            contentColor = MusicThemeColors.current.onAccent,
        ) {
            // The centered Box stacks the 20dp icon inside the 38dp ring.
            Box(contentAlignment = Alignment.Center) {
                // In the mobile-data state there is no ring and only the icon is drawn.
                if (!onMobileData) {
                    if (fraction != null) {
                        // Determinate ring: the lambda reads the fraction, for example 0.25 fills
                        // a quarter of the circle.
                        CircularProgressIndicator(
                            progress = { fraction },
                            modifier = Modifier.size(38.dp),
                            color = MusicThemeColors.current.onAccent,
                            strokeWidth = 2.dp,
                            trackColor = MusicThemeColors.current.progressTrack,
                        )
                    } else {
                        // With no known fraction, the default indeterminate spinner runs.
                        CircularProgressIndicator(
                            modifier = Modifier.size(38.dp),
                            color = MusicThemeColors.current.onAccent,
                            strokeWidth = 2.dp,
                        )
                    }
                }
                // The icon's content description carries the accessible state, because the round
                // button has no text.
                Icon(
                    painter = painterResource(if (onMobileData) R.drawable.ic_mobile_data else R.drawable.ic_download),
                    contentDescription = stringResource(
                        if (onMobileData) R.string.cd_remix_waiting_for_mobile_data else R.string.cd_remix_downloading,
                    ),
                    modifier = Modifier.size(20.dp),
                )
            }
        }
    }
}

/**
 * The dialog for the current [RemixStep]; progress dialogs only appear while the state
 * asks for the dialog to be visible.
 */
@Composable
fun RemixDownloadDialogs(
    state: RemixDownloadState,
    onConfirm: () -> Unit,
    onHide: () -> Unit,
    onContinueOnMobileData: () -> Unit,
    onDismiss: () -> Unit,
) {
    // A single when over the step selects at most one dialog.
    when (val step = state.step) {
        // Idle and ProRequired show no dialog here.
        RemixStep.Idle, is RemixStep.ProRequired -> Unit
        is RemixStep.Unavailable -> MusicDownloadDialog(
            title = stringResource(R.string.remix_unavailable_title),
            onDismiss = onDismiss,
        ) {
            MusicDownloadBody(stringResource(R.string.remix_unavailable_message))
            MusicDialogConfirm(stringResource(R.string.action_ok), onDismiss)
        }
        is RemixStep.FetchingSize -> MusicDownloadDialog(
            title = stringResource(R.string.remix_download_title),
            onDismiss = onDismiss,
        ) {
            // While the size is being fetched, the meter runs with no fraction (a faded full bar),
            // and Cancel is the only action.
            MusicDownloadBody(stringResource(R.string.remix_preparing_message))
            MusicDownloadMeter(fraction = null)
            MusicDialogOutlineButton(stringResource(R.string.action_cancel), onDismiss)
        }
        is RemixStep.Confirming -> MusicDownloadDialog(
            title = stringResource(R.string.remix_download_title),
            onDismiss = onDismiss,
        ) {
            // Dismissing this dialog or pressing Cancel sends Cancel; only the Download button
            // sends Confirm.
            MusicDownloadBody(step.remix.title)
            // The size can be null, in which case the chip shows its unknown-size text.
            MusicDownloadSize(step.sizeBytes)
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                MusicDialogConfirm(stringResource(R.string.action_download), onConfirm)
                MusicDialogOutlineButton(stringResource(R.string.action_cancel), onDismiss)
            }
        }
        is RemixStep.Downloading -> if (state.statusDialogVisible) {
            // Dismissing outside the dialog only hides it (onHide); stopping the download needs
            // the explicit stop button, which sends Cancel.
            MusicDownloadDialog(
                title = stringResource(R.string.remix_downloading_title),
                onDismiss = onHide,
            ) {
                MusicDownloadBody(step.remix.title)
                MusicDownloadProgressSummary(step.downloadedBytes, step.sizeBytes)
                MusicDownloadMeter(fraction = step.progress)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    MusicDialogConfirm(stringResource(R.string.action_hide), onHide)
                    MusicDialogOutlineButton(stringResource(R.string.action_stop_download), onDismiss)
                }
            }
        }
        is RemixStep.Failed -> if (state.statusDialogVisible) {
            // In this state the warning, meter and buttons use the caution color, and the primary
            // action sends Resume.
            MusicDownloadDialog(
                title = stringResource(R.string.remix_mobile_data_title),
                onDismiss = onHide,
            ) {
                Text(
                    text = stringResource(R.string.remix_mobile_data_warning),
                    color = MusicThemeColors.current.caution,
                    fontSize = 13.sp,
                    fontFamily = MusicFontFamily,
                )
                MusicDownloadProgressSummary(step.downloadedBytes, step.sizeBytes)
                MusicDownloadMeter(fraction = step.progress, color = MusicThemeColors.current.caution)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    MusicDialogConfirm(stringResource(R.string.action_continue_on_mobile_data), onContinueOnMobileData)
                    MusicDialogOutlineButton(stringResource(R.string.action_stop_download), onDismiss)
                }
            }
        }
        is RemixStep.Completed -> if (state.statusDialogVisible) {
            // Done and outside dismissal both only hide the dialog.
            MusicDownloadDialog(
                title = stringResource(R.string.remix_download_complete_title),
                onDismiss = onHide,
            ) {
                // The remix title fills the format argument of the completion message.
                MusicDownloadBody(stringResource(R.string.remix_download_complete_message, step.remix.title))
                MusicDialogConfirm(stringResource(R.string.action_done), onHide)
            }
        }
        is RemixStep.Failed -> MusicDownloadDialog(
            title = stringResource(R.string.remix_download_failed_title),
            onDismiss = onDismiss,
        ) {
            MusicDownloadBody(stringResource(R.string.remix_download_failed_message))
            MusicDialogConfirm(stringResource(R.string.action_ok), onDismiss)
        }
    }
}

/**
 * A thin wrapper, so every download dialog gets the same frame as `MusicSettingsDialog`, with a
 * column-scoped content slot.
 */
@Composable
fun MusicDownloadDialog(
    title: String,
    onDismiss: () -> Unit,
    content: @Composable ColumnScope.() -> Unit,
) {
    MusicSettingsDialog(title, onDismiss, content)
}

/**
 * Shared body text style for the dialog messages.
 */
@Composable
fun MusicDownloadBody(text: String) {
    Text(
        text = text,
        color = MusicThemeColors.current.bodyText,
        fontSize = 13.sp,
        fontFamily = MusicFontFamily,
    )
}

/** Size chip; falls back to a placeholder text while the size is unknown. */
@Composable
fun MusicDownloadSize(sizeBytes: Long?) {
    // Formatter needs a Context to localize the size units.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(10.dp))
            .background(MusicThemeColors.current.chipBackground)
            .border(1.dp, MusicThemeColors.current.chipBorder, RoundedCornerShape(10.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.download_size_label),
            color = MusicThemeColors.current.bodyText,
            fontSize = 12.sp,
            fontFamily = MusicFontFamily,
        )
        // The platform chooses the unit and rounding; a null size falls back to the unknown-size
        // string.
        val sizeText = sizeBytes?.let { Formatter.formatShortFileSize(context, it) }
            ?: stringResource(R.string.download_size_unknown)
        Text(
            text = sizeText,
            color = MusicThemeColors.current.valueText,
            fontSize = 12.sp,
        )
    }
}

/** Downloaded size, followed by the total and a 0-100 percentage when the total is known. */
@Composable
fun MusicDownloadProgressSummary(downloadedBytes: Long, totalBytes: Long?) {
    val context = LocalContext.current
    // Negative counts are clamped, so they show as zero bytes.
    val downloaded = Formatter.formatShortFileSize(context, downloadedBytes.coerceAtLeast(0L))
    // With no known total, only the downloaded size is shown.
    val total = totalBytes?.let { Formatter.formatShortFileSize(context, it) }
    // A total of zero or less gives no percentage, which avoids dividing by zero; for example
    // 512000 of 2048000 bytes gives 100 * 512000 / 2048000 = 25, clamped to 0..100.
    val percent = totalBytes
        ?.takeIf { it > 0L }
        ?.let { (100L * downloadedBytes / it).coerceIn(0L, 100L) }
    // The total and the percentage each come from their own format strings.
    val totalText = total?.let { stringResource(R.string.download_progress_of_total, it) }
    val percentText = percent?.let { stringResource(R.string.download_progress_percent, it) }
    // The pieces are appended with no separator, so any spacing or punctuation must come from the
    // string resources.
    val summary = buildString {
        append(downloaded)
        if (totalText != null) append(totalText)
        if (percentText != null) append(percentText)
    }
    Text(
        text = summary,
        color = MusicThemeColors.current.bodyText,
        fontSize = 12.sp,
        fontFamily = MusicFontFamily,
    )
}

/** Progress bar; a null [fraction] fills the whole track with a faded [color]. */
@Composable
fun MusicDownloadMeter(fraction: Float?, color: Color = MusicThemeColors.current.accent) {
    // One shape serves the clip and the border, so the fill and the outline keep the same rounded
    // corners.
    val shape = RoundedCornerShape(6.dp)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(14.dp)
            .clip(shape)
            .background(MusicThemeColors.current.meterTrack)
            .border(1.dp, MusicThemeColors.current.meterBorder, shape),
    ) {
        // The inner fill spans the fraction of the width, for example 0.4 gives 40%; with a null
        // fraction it spans the full width at 28% alpha.
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction ?: 1f)
                .fillMaxHeight()
                .background(color.copy(alpha = if (fraction == null) 0.28f else 1f)),
        )
    }
}

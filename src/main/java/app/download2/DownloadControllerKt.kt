/*
 * Draws one download row: a pill-shaped bar that fills with the download's percentage, a status
 * label centred over it, one action button picked from the status, and a delete button that only
 * acts after a confirmation dialog. The status shown comes from the displayStatus parameter, not
 * from the model, and every user action is handed to the caller's callbacks. The composable keeps
 * only two pieces of UI state: whether the delete dialog is open, and whether a pause was tapped
 * but the status has not yet left PROGRESS. squareProgressBar draws the fill as a fraction of the
 * bar's width.
 */
package app.download2

import alertdialog.CircleIconButton
import alertdialog.CustomAlertDialog
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.launch.AppUtils
import app.launch.Util
import app.palette.AppTypography
import app.palette.ColorPalette
import app.palette.colorSlot04
import app.palette.colorSlot05
import app.palette.colorSlot13
import app.query2.DrawableResources
import app.query2.ResourceIds
import app.query2.RomByIdQuery
import app.session.RomUrlResolver
import com.zennonex.DownloadModel
import com.zennonex.Status

/**
 * Renders a single download row and routes taps to the given callbacks; restartRequired overrides
 * the normal label and button for most statuses.
 */
@Composable
fun downloadController(
    model: DownloadModel,
    displayStatus: Status,
    onFileClick: (DownloadModel) -> Unit,
    onDownloadClick: (DownloadModel) -> Unit,
    onCancelClick: (DownloadModel) -> Unit,
    onPauseClick: (DownloadModel) -> Unit,
    onResumeClick: (DownloadModel) -> Unit,
    onRetryClick: (DownloadModel) -> Unit,
    onDeleteClick: (DownloadModel) -> Unit,
    baseGen: RomUrlResolver,
    rom: RomByIdQuery.RomsById,
    restartRequired: Boolean = false
) {
    val deleteConfirmVisible = remember { mutableStateOf(false) }
    // Keyed on model.id, so if this slot is reused for a different download the pending-pause flag
    // starts fresh instead of carrying over.
    val localPauseRequested = remember(model.id) { mutableStateOf(false) }
    val context = LocalContext.current

    // Re-runs each time displayStatus changes and clears the pending pause once any status other
    // than PROGRESS arrives, for example PAUSED. While the status stays PROGRESS the flag stays
    // set and the spinner keeps showing.
    LaunchedEffect(displayStatus) {
        if (displayStatus != Status.PROGRESS) {
            localPauseRequested.value = false
        }
    }

    Row(
        modifier = Modifier.padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 3f is the only weight in the Row, so the bar takes all the width left after the
        // spacers and buttons.
        Box(modifier = Modifier.weight(3f).height(48.dp)) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clip(RoundedCornerShape(50.dp))
                    .shadow(2.dp, RoundedCornerShape(50.dp), false, colorSlot05, colorSlot05)
                    .clickable { onFileClick(model) }
            ) {
                // Maps the 0–100 percentage to a 0–1 fraction, e.g. progress 37 gives 0.37, and
                // animates from the previous value over 500 ms.
                val floatValueAnimate = animateFloatAsState(
                    targetValue = model.progress / 100f,
                    animationSpec = tween(durationMillis = 500),
                    label = ""
                )
                // STARTED uses the same colour as PAUSED only when a restart is required;
                // otherwise it matches PROGRESS.
                val progressColor = when (displayStatus) {
                    Status.PROGRESS, Status.SUCCESS -> colorSlot04
                    Status.CANCELLED -> Color.Gray
                    Status.FAILED -> Color.Red
                    Status.STARTED -> if (restartRequired) colorSlot13 else colorSlot04
                    Status.PAUSED -> colorSlot13
                    else -> colorSlot04
                }
                squareProgressBar(
                    progress = floatValueAnimate.value,
                    progressColor = progressColor,
                    trackColor = Color.White.copy(alpha = .5f)
                )

            }
            // Label text for the centred overlay; it is chosen from displayStatus independently of
            // the button logic below.
            Text(text = when (displayStatus) {
                Status.PROGRESS -> {
                    // During PROGRESS a required restart replaces the percentage with the
                    // resolver's fallback message.
                    if (restartRequired) {
                        DownloadStatusResolver.fallbackMessage(model, context)
                    } else if (model.progress < 100) {
                        // The total is turned into a string before formatting, e.g. progress 42
                        // renders as "42%  /  " followed by the formatted total.
                        val sizeInBytes = model.total.toString()
                        val formattedSize = AppUtils.formatSizeFromString(sizeInBytes)
                        "${model.progress}%  /  $formattedSize"
                    } else {
                        // Reached when progress is 100 or more while the status is still PROGRESS.
                        stringResource(ResourceIds.download_finishing)
                    }
                }
                Status.FAILED -> DownloadStatusResolver.failureMessage(model, context)
                Status.PAUSED -> stringResource(ResourceIds.download_paused)
                Status.STARTED, Status.DEFAULT -> stringResource(ResourceIds.download_status_default)
                Status.QUEUED -> stringResource(ResourceIds.download_queued)
                else -> stringResource(ResourceIds.download_status_default)
            },
                modifier = Modifier.align(Alignment.Center),
                color = Color.Black,
                style = AppTypography.getTitleTypography().labelMedium.copy(
                    fontWeight = FontWeight.Bold,
                    shadow = Util.textShadow
                )
            )
        }
        Spacer(modifier = Modifier.width(4.dp))
        // Action button(s) depending on state
        val actionButtonContainerModifier = Modifier
            .background(
                color = Color.White.copy(alpha = .5f),
                shape = CircleShape
            )
            .padding(0.dp)

        // The first matching branch wins. The pending-pause spinner is checked first, so it hides
        // even a required-restart Retry button, and restartRequired is checked before every status
        // branch, so it shows Retry whatever the status is.
        when {
            // Spinner buttons have empty click handlers, so repeated taps cannot send a second
            // pause.
            localPauseRequested.value && displayStatus == Status.PROGRESS -> {
                IconButton(
                    onClick = { },
                    modifier = actionButtonContainerModifier,
                    content = DownloadControllerComposables.pausePendingSpinner as @Composable () -> Unit
                )
            }
            restartRequired -> {
                CircleIconButton(
                    onClick = { onRetryClick(model) },
                    imageVector = Icons.Default.Refresh,
                    contentColor = Color.Black,
                    description = stringResource(ResourceIds.retry_download),
                )
            }
            displayStatus == Status.STARTED || displayStatus == Status.DEFAULT -> {
                IconButton(
                    onClick = { },
                    modifier = actionButtonContainerModifier,
                    content = DownloadControllerComposables.startingSpinner as @Composable () -> Unit
                )
            }
            // Pausing a queued download does not set the pending flag, so no spinner appears for
            // it.
            displayStatus == Status.QUEUED -> {
                CircleIconButton(
                    onClick = { onPauseClick(model) },
                    imageVector = Icons.Default.Pause,
                    contentColor = Color.Black,
                    description = stringResource(ResourceIds.pause_queued_download),
                )
            }
            // The flag is set before the callback runs, so the next recomposition already shows
            // the spinner in place of the pause button.
            displayStatus == Status.PROGRESS -> {
                CircleIconButton(
                    onClick = {
                        localPauseRequested.value = true
                        onPauseClick(model)
                    },
                    imageVector = Icons.Default.Pause,
                    contentColor = Color.Black,
                    description = stringResource(ResourceIds.pause_download),
                )
            }
            // CANCELLED and PAUSED both offer resume, while FAILED below offers retry.
            displayStatus == Status.CANCELLED -> {
                CircleIconButton(
                    onClick = { onResumeClick(model) },
                    imageVector = Icons.Default.PlayArrow,
                    contentColor = Color.Black,
                    description = stringResource(ResourceIds.resume_download),
                )
            }
            displayStatus == Status.FAILED -> {
                CircleIconButton(
                    onClick = { onRetryClick(model) },
                    imageVector = Icons.Default.Refresh,
                    contentColor = Color.Black,
                    description = stringResource(ResourceIds.retry_download),
                )
            }
            displayStatus == Status.PAUSED -> {
                CircleIconButton(
                    onClick = { onResumeClick(model) },
                    imageVector = Icons.Default.PlayArrow,
                    contentColor = Color.Black,
                    description = stringResource(ResourceIds.resume_download),
                )
            }
            else -> {
                IconButton(
                    onClick = { },
                    modifier = actionButtonContainerModifier,
                    content = DownloadControllerComposables.fallbackSpinner as @Composable () -> Unit
                )
            }
        }
        Spacer(modifier = Modifier.width(4.dp))
        // This button only opens the dialog; onDeleteClick is reached only through the dialog's
        // confirm action.
        CircleIconButton(
            drawableResId = DrawableResources.ic_delete,
            onClick = { deleteConfirmVisible.value = true },
            contentColor = Color.Black,
            description = stringResource(ResourceIds.delete_download),
        )
    }
    // Shown outside the Row, whenever the flag is set. A null English title is passed to the
    // message format as an empty string.
    if (deleteConfirmVisible.value) {
        // Confirm deletes and then closes the dialog; dismiss only closes it.
        CustomAlertDialog(
            onDismiss = { deleteConfirmVisible.value = false },
            title = context.getString(ResourceIds.delete_dialog_title),
            description = stringResource(ResourceIds.delete_dialog_message, rom.titleEn ?: ""),
            confirmButtonText = stringResource(ResourceIds.delete_dialog_confirm),
            dismissButtonText = stringResource(ResourceIds.delete_dialog_cancel),
            onConfirm = {
                onDeleteClick(model)
                deleteConfirmVisible.value = false
            }
        )
    }
}

/**
 * Outer box is the full-width track of the given height; the inner box fills the same fraction of
 * that width. The fraction is clamped, so 1.3 draws a full bar and -0.2 draws nothing. Rounded
 * corners come only from the caller's clip, not from this composable.
 */
@Composable
fun squareProgressBar(
    progress: Float, progressColor: Color, trackColor: Color, size: Dp = 48.dp
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(size)
            .background(trackColor)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth(progress.coerceIn(0f, 1f))
                .fillMaxHeight()
                .background(progressColor)
        )
    }
}

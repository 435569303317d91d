/*
 * Renders one row of a download list from a DownloadModel. It picks either an in-progress layout,
 * with an action button, a progress bar and status text, or a compact completed layout. The cover
 * image is loaded with Coil from a URL that RomUrlResolver derives from the model's tag. Both
 * layouts navigate to a detail screen, with the same remembered object built from model fields.
 * Download actions go out through the callback parameters, while navigation calls Util directly
 * with the given NavController. The only local state is the remembered image request, the
 * navigation object and the animated progress value.
 */
package app.download2

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandHorizontally
import androidx.compose.animation.shrinkHorizontally
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.launch.Util
import app.launch.formatSizeFromString
import app.palette.AppColors
import app.palette.titleTypography
import app.palette.captionTypography
import app.palette.labelTypography
import app.palette.copy
import app.query2.ResourceIds
import app.session.RomUrlResolver
import coil.compose.rememberAsyncImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.zennonex.DownloadModel
import com.zennonex.Status
import app.download2.DownloadStatusResolver.isRestartRequired
import kotlinx.coroutines.Dispatchers

/**
 * Draws one download row in two layouts: every status except SUCCESS gets the progress layout with
 * an action button, and SUCCESS gets a compact completed layout. The layout follows displayStatus,
 * not the model's own status, so the caller chooses what is shown. When restartRequired is true, the row is
 * shown in its retry/restart form whatever the status.
 */
@Composable
fun DownloadManagerItem(
    downloadModel: DownloadModel,
    displayStatus: Status,
    onFileClick: (DownloadModel) -> Unit,
    onDownloadClick: (DownloadModel) -> Unit,
    onCancelClick: (DownloadModel) -> Unit,
    onPauseClick: (DownloadModel) -> Unit,
    onResumeClick: (DownloadModel) -> Unit,
    onRetryClick: (DownloadModel) -> Unit,
    onDeleteClick: (DownloadModel) -> Unit,
    navController: NavController,
    baseGen: RomUrlResolver,
    isRomPageContext: Boolean,
    expandableShadow: Boolean,
    restartRequired: Boolean = false
) {
    // Resolved on every recomposition, but the value only matters as a remember key, so the image
    // request below is rebuilt only when the resolved link or the context changes.
    val fetchLink = baseGen.resolveAlias(downloadModel.tag)
    val context = LocalContext.current
    // The request asks Coil to decode at 150 pixels and to crossfade over 600 ms. The second
    // crossfade call sets the duration that the first only switched on. Fetching and decoding run
    // on the IO dispatcher, and both the memory and disk caches are enabled, so scrolling back to
    // a row reuses the cached cover.
    val imgReq = remember(context, fetchLink) {
        ImageRequest.Builder(context)
            .data(fetchLink)
            .size(150)
            .crossfade(true)
            .crossfade(600)
            .fetcherDispatcher(Dispatchers.IO)
            .decoderDispatcher(Dispatchers.IO)
            .diskCachePolicy(CachePolicy.ENABLED)
            .memoryCachePolicy(CachePolicy.ENABLED)
            .build()
    }
    // The same painter feeds the cover image in both layouts, so switching from in-progress to
    // completed does not start a new load.
    val painter = rememberAsyncImagePainter(model = imgReq)

    // Keyed on the model fields it uses, so the navigation object is rebuilt only when one
    // of them changes.
    val itemRoalObj = remember(downloadModel.tag, downloadModel.notificationParameter, downloadModel.metaData, downloadModel.notificationTitle) {
        // The navigation object carries only what the download model knows. Status is empty, the
        // rate is 0, both title fields get the same notification title, and the platform id comes
        // from metaData.
        Util.createSerializableRom(
            downloadModel.tag,
            status = "",
            titleFa = downloadModel.notificationTitle,
            titleEn = downloadModel.notificationTitle,
            platformId = downloadModel.metaData,
            communityRate = 0
        )
    }
    // Both layouts navigate with this one remembered object.
    val roalObj = itemRoalObj

    // Only SUCCESS selects the completed layout. A row at 100 percent whose status is still
    // PROGRESS stays in the progress layout and shows the completing text instead.
    val isCompleted = displayStatus == Status.SUCCESS

    if (!isCompleted) {
        // Padding comes before clip, background and border, so the gap between rows stays outside
        // the blue rounded card rather than being filled by it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color = AppColors.primaryBlue)
                .border(1.dp, AppColors.neutralGray, shape = RoundedCornerShape(8.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // In this layout only the cover card navigates. Taps on the action button or the text
            // column never open the detail screen.
            Card(
                modifier = Modifier.clickable {
                    Util.navigateToRomDetail(navController, roalObj)
                },
                shape = RoundedCornerShape(8.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Image(
                    painter = painter,
                    contentDescription = stringResource(ResourceIds.coverImage),
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // Action button reflecting the current download state
            Box {
                // Restart mode always shows the retry button, even while the download is in PROGRESS
                // or QUEUED. Its description reads restart or retry depending on
                // isRestartRequired.
                if (restartRequired) {
                    // This is the only button shown in restart mode. It always calls onRetryClick,
                    // and the callback decides whether that means retry or restart.
                    IconButton(
                        onClick = { onRetryClick(downloadModel) },
                        modifier = Modifier
                            .padding(4.dp)
                            .background(AppColors.buttonBackground, CircleShape)
                            .border(2.dp, AppColors.highlight, CircleShape)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Refresh,
                            contentDescription = stringResource(if (isRestartRequired(downloadModel)) ResourceIds.restartDownload else ResourceIds.retryDownload),
                            tint = AppColors.primaryText
                        )
                    }
                } else {
                    // Each listed status gets its own control. Any status not listed here leaves
                    // the Box empty, so the row has no action button.
                    when (displayStatus) {
                        Status.PROGRESS -> {
                            // Unlike the other buttons, the icon content comes from the shared
                            // pauseIcon value and is cast to a composable lambda. The cast is
                            // checked only at runtime.
                            IconButton(
                                onClick = { onPauseClick(downloadModel) },
                                modifier = Modifier
                                    .padding(4.dp)
                                    .background(AppColors.buttonBackground, CircleShape)
                                    .border(2.dp, AppColors.accent, CircleShape),
                                content = DownloadManagerItemComposables.pauseIcon as @Composable () -> Unit
                            )
                        }
                        // PAUSED and CANCELLED share one resume button with a highlight border.
                        // Both call onResumeClick, so a cancelled download is resumed rather than
                        // retried.
                        Status.PAUSED, Status.CANCELLED -> {
                            IconButton(
                                onClick = { onResumeClick(downloadModel) },
                                modifier = Modifier
                                    .padding(4.dp)
                                    .background(AppColors.buttonBackground, CircleShape)
                                    .border(2.dp, AppColors.highlight, CircleShape)
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.PlayArrow,
                                    contentDescription = null,
                                    tint = AppColors.primaryText
                                )
                            }
                        }
                        // This button matches the restart-mode button exactly. Only the status
                        // that selects it differs.
                        Status.FAILED -> {
                            IconButton(
                                onClick = { onRetryClick(downloadModel) },
                                modifier = Modifier
                                    .padding(4.dp)
                                    .background(AppColors.buttonBackground, CircleShape)
                                    .border(2.dp, AppColors.highlight, CircleShape)
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Refresh,
                                    contentDescription = stringResource(if (isRestartRequired(downloadModel)) ResourceIds.restartDownload else ResourceIds.retryDownload),
                                    tint = AppColors.primaryText
                                )
                            }
                        }
                        // Starting up shows a spinner in a plain fixed 48 dp Box with no click
                        // handler, so the user cannot act until the download leaves STARTED.
                        Status.STARTED -> {
                            Box(
                                modifier = Modifier
                                    .padding(4.dp)
                                    .background(AppColors.buttonBackground, CircleShape)
                                    .size(48.dp)
                                    .border(2.dp, AppColors.inactive, CircleShape),
                                contentAlignment = Alignment.Center
                            ) {
                                CircularProgressIndicator(
                                    modifier = Modifier.size(20.dp),
                                    color = AppColors.primaryText,
                                    strokeWidth = 2.dp
                                )
                            }
                        }
                        // A queued download can be paused like a running one. The inactive border
                        // tells it apart from the accent border used for PROGRESS.
                        Status.QUEUED -> {
                            IconButton(
                                onClick = { onPauseClick(downloadModel) },
                                modifier = Modifier
                                    .padding(4.dp)
                                    .background(AppColors.buttonBackground, CircleShape)
                                    .border(2.dp, AppColors.inactive, CircleShape)
                            ) {
                                Icon(
                                    imageVector = Icons.Filled.Pause,
                                    contentDescription = null,
                                    tint = AppColors.primaryText
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) lets the text column take all the width left over, which pushes the
            // optional checkbox to the row's end.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
            ) {
                Text(
                    text = downloadModel.notificationTitle,
                    color = AppColors.primaryText,
                    style = titleTypography.captionTypography
                )
                // Progress is read as a percentage. For example, 45 becomes a target of 0.45, and
                // each change animates from the current value over 500 ms instead of jumping.
                val animatedProgress by animateFloatAsState(
                    targetValue = downloadModel.progress / 100f,
                    animationSpec = tween(durationMillis = 500),
                    label = ""
                )
                // In restart mode the active states use the highlight colour, matching the retry
                // button instead of the normal accent.
                val progressColor = when (displayStatus) {
                    Status.PROGRESS -> if (restartRequired) AppColors.highlight else AppColors.accent
                    Status.PAUSED -> AppColors.highlight
                    // A cancelled download keeps its bar but greys it out with the inactive
                    // colour.
                    Status.CANCELLED -> AppColors.inactive
                    Status.FAILED -> AppColors.highlight
                    Status.STARTED -> if (restartRequired) AppColors.highlight else AppColors.accent
                    else -> AppColors.accent
                }
                // Passing the progress as a lambda lets the indicator read the animated value
                // while drawing.
                LinearProgressIndicator(
                    progress = { animatedProgress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .height(5.dp),
                    color = progressColor,
                    trackColor = AppColors.progressTrack
                )
                // The branches are tried in order, so restart mode overrides every status. For
                // example, a PAUSED row with total 0 shows the plain paused text. A PAUSED row
                // with total 5000000 and progress 30 reaches the final branch and shows 30 next to
                // the formatted size. A QUEUED row shows the queued text whatever its progress.
                val statusText = when {
                    // Failure text comes from DownloadStatusResolver with the Android context, not
                    // from a fixed string resource, so it can vary with the model.
                    restartRequired -> DownloadStatusResolver.failureMessage(downloadModel, context)
                    displayStatus == Status.FAILED -> DownloadStatusResolver.failureMessage(downloadModel, context)
                    displayStatus == Status.QUEUED -> stringResource(ResourceIds.statusQueued)
                    displayStatus == Status.STARTED -> stringResource(ResourceIds.statusStarting)
                    // Size still unknown while paused
                    displayStatus == Status.PAUSED && downloadModel.total <= 0L -> stringResource(ResourceIds.statusPaused)
                    // Inside this layout the status is never SUCCESS, so any progress of 100 or
                    // more that reaches this branch shows the completing text instead of a
                    // percentage.
                    downloadModel.progress >= 100 && displayStatus != Status.SUCCESS -> stringResource(ResourceIds.statusCompleting)
                    else -> stringResource(
                        ResourceIds.progressFormat,
                        downloadModel.progress,
                        downloadModel.total.toString().formatSizeFromString()
                    )
                }
                Text(
                    text = statusText,
                    color = AppColors.secondaryText,
                    style = titleTypography.captionTypography
                )
                // Speed is shown only while bytes are actively flowing, and never in restart mode.
                if (displayStatus == Status.PROGRESS && !restartRequired) {
                    // Util.formatSpeed builds the text from the speed in bytes per millisecond
                    // together with the progress and the total size.
                    Text(
                        text = Util.formatSpeed(downloadModel.speedInBytePerMs, downloadModel.progress, downloadModel.total),
                        style = titleTypography.labelTypography.copy(color = AppColors.tertiaryText)
                    )
                }
            }
            // The checkbox column slides in and out horizontally when expandableShadow toggles.
            // While it is hidden, the text column gets the freed width.
            AnimatedVisibility(
                visible = expandableShadow,
                enter = expandHorizontally(),
                exit = shrinkHorizontally()
            ) {
                Box(
                    modifier = Modifier.padding(end = 16.dp),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // With onCheckedChange set to null, the checkbox only displays
                    // isRomPageContext and does not react to taps itself. Its checked state
                    // changes only when the caller passes a new value.
                    Checkbox(
                        checked = isRomPageContext,
                        onCheckedChange = null,
                        colors = CheckboxDefaults.colors(
                            checkedColor = AppColors.accent,
                            uncheckedColor = AppColors.inactive,
                            checkmarkColor = AppColors.checkmark
                        )
                    )
                }
            }
        }
    } else {
        // Here the whole row navigates. Because clickable comes after clip, the press feedback
        // stays inside the rounded shape and excludes the outer padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(color = AppColors.primaryBlue)
                .border(1.dp, AppColors.neutralGray, shape = RoundedCornerShape(8.dp))
                .clickable {
                    Util.navigateToRomDetail(navController, roalObj)
                },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Unlike the progress layout, the card has no click handler of its own. Taps on it
            // reach the row's handler.
            Card(
                shape = RoundedCornerShape(8.dp),
                elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
            ) {
                Image(
                    painter = painter,
                    contentDescription = stringResource(ResourceIds.coverImage),
                    modifier = Modifier
                        .size(80.dp)
                        .clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(end = 8.dp)
            ) {
                Text(
                    text = downloadModel.notificationTitle,
                    color = AppColors.primaryText,
                    style = titleTypography.captionTypography
                )
                // The completed label uses the accent colour, the same colour as an active
                // progress bar.
                Text(
                    text = stringResource(ResourceIds.statusCompleted),
                    color = AppColors.accent,
                    style = titleTypography.captionTypography
                )
                // Only the total size is shown, formatted from its string form. There is no
                // percentage, because the download has finished.
                Text(
                    text = downloadModel.total.toString().formatSizeFromString(),
                    color = AppColors.secondaryText,
                    style = titleTypography.captionTypography
                )
            }
        }
    }
}

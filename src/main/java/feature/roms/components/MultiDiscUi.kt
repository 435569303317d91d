/*
 * Turns a game's multi-disc spec and its download records into per-disc states, then draws the
 * Compose controls that show and act on them. buildDiscSet gives each disc one DiscStatus, and the
 * composables below read those statuses from a DiscSetUi. statusColor and discStatusLabel turn a
 * status into a color or text, DiscManageSegment and DiscSetActivityStrip summarize the disc
 * returned by nextDisc, and DiscChipsRow lists every disc. MultiDiscContentArea picks a play row,
 * a progress strip, or a chip row with a download button, depending on whether any disc is
 * installed or active. Pause, resume and retry go up as callbacks that carry the disc's
 * DownloadModel, and the only state remembered here is animation and scroll state.
 */
package feature.roms.components

import app.launch.formatSizeFromString
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import alertdialog.CircleIconButton
import alertdialog.RoundedFillButton
import app.discs.DiscSelection
import app.disc.split.MultiDiscSpec
import app.discs.DiscSelector
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.ColorPalette
import app.query2.ResourceIds
import app.ids.StringIds
import app.resources.AppConstants
import app.effects.TextShadows
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import com.zennonex.DownloadModel
import com.zennonex.Status
import java.io.File

import app.model.Game
import app.palette.colorSlot04
import app.palette.colorSlot05
import app.palette.colorSlot13
/**
 * Builds the per-disc set for one game from its [spec]. A disc is `INSTALLED` if its file is
 * in [indexedInstalledFileNames] or present in [downloadsRoot]; otherwise its state follows the
 * status of its latest (highest id) matching [DownloadModel].
 */
fun buildDiscSet(
    spec: MultiDiscSpec,
    downloads: List<DownloadModel>,
    downloadsRoot: File,
    indexedInstalledFileNames: Set<String>,
    statusOf: (DownloadModel) -> Status,
): DiscSetUi = DiscSetUi(
    discs = spec.discs.map { rom ->
        val fileOnDisk = rom.fileName in indexedInstalledFileNames || File(downloadsRoot, rom.fileName).isFile
        // Several records can share a file name. Only the one with the largest id is used, so with
        // ids 3 and 7 for the same file, record 7 decides the status and progress. An empty match
        // gives null.
        val download = downloads.filter { it.fileName == rom.fileName }.maxByOrNull { it.id }
        // statusOf is called at most once per disc, and only when a matching record exists.
        val downloadStatus = download?.let(statusOf)
        // Branch order matters: a file on disk wins over any download record, so a disc whose
        // finished file exists stays INSTALLED even if its latest record says FAILED.
        val status = when {
            fileOnDisk -> DiscStatus.INSTALLED
            downloadStatus == null -> DiscStatus.MISSING
            // PROGRESS and STARTED both count as actively downloading. Any Status not named in
            // these branches falls through to MISSING.
            downloadStatus in setOf(Status.PROGRESS, Status.STARTED) -> DiscStatus.DOWNLOADING
            downloadStatus == Status.QUEUED -> DiscStatus.QUEUED
            // A cancelled download is shown as PAUSED rather than MISSING, so the resume action
            // stays offered for it.
            downloadStatus in setOf(Status.PAUSED, Status.CANCELLED) -> DiscStatus.PAUSED
            // DEFAULT is grouped with FAILED, so a record stuck in its initial state shows the
            // retry action.
            downloadStatus in setOf(Status.FAILED, Status.DEFAULT) -> DiscStatus.FAILED
            else -> DiscStatus.MISSING
        }
        // progress falls back to 0 when no record matched. download stays null for such discs,
        // which is what the strip's action buttons check before calling back.
        DiscUi(
            number = rom.number,
            fileName = rom.fileName,
            sizeBytes = rom.sizeBytes,
            status = status,
            progress = download?.progress ?: 0,
            download = download,
        )
    },
)

/**
 * Label for a single disc's state: a fixed text per status, the download progress while
 * downloading, and the disc size when it is missing.
 */
@Composable
fun discStatusLabel(disc: DiscUi): String = when (disc.status) {
    // The when has no else branch, so adding a DiscStatus value stops this from compiling until a
    // label is given.
    DiscStatus.INSTALLED -> stringResource(StringIds.discStatusInstalled)
    // The progress number is passed into the string resource as the format argument, after
    // conversion by toExtendedArabicDigits.
    DiscStatus.DOWNLOADING -> stringResource(StringIds.discStatusDownloading, disc.progress.toExtendedArabicDigits())
    DiscStatus.QUEUED -> stringResource(StringIds.discStatusQueued)
    DiscStatus.PAUSED -> stringResource(StringIds.discStatusPaused)
    DiscStatus.FAILED -> stringResource(StringIds.discStatusFailed)
    // Only a missing disc shows its size, since that is what a download would fetch. The byte
    // count goes through its String form because formatSizeFromString extends String.
    DiscStatus.MISSING -> disc.sizeBytes.toString().formatSizeFromString()
}

/**
 * Small circular icon button used by the multi-disc action composables.
 */
@Composable
fun CircleIconButtonSmall(iconRes: Int, onClick: () -> Unit) {
    // RoundedCornerShape(50) takes a percentage, so the 34dp box becomes a full circle. clickable
    // comes after clip, so the touch ripple is clipped to the circle too.
    Box(
        modifier = Modifier
            .size(34.dp)
            .clip(RoundedCornerShape(50))
            .background(Color.Black.copy(alpha = 0.50f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // contentDescription is null, so screen readers get no label for these buttons.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = Color.White,
        )
    }
}

/**
 * Pill that opens the disc manager. Shows a spinner while the active disc is downloading or
 * queued and a status icon otherwise; label is the installed/total disc count.
 */
@Composable
fun DiscManageSegment(
    discSet: DiscSetUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // nextDisc may return null. Then every safe-call comparison below is false and the plain disc
    // icon is shown.
    val activeDisc = discSet.nextDisc()
    Row(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(50.dp))
            .background(Color.Black.copy(alpha = 0.35f))
            .border(1.5.dp, colorSlot04, RoundedCornerShape(50.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Branch order matches the strip's action buttons: DOWNLOADING and QUEUED both show a
        // spinner. PAUSED and FAILED get their own icons, and INSTALLED, MISSING or no disc fall
        // to the default icon.
        when {
            activeDisc?.status == DiscStatus.DOWNLOADING || activeDisc?.status == DiscStatus.QUEUED ->
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = colorSlot04,
                    strokeWidth = 2.dp,
                )
            activeDisc?.status == DiscStatus.PAUSED ->
                Icon(
                    painterResource(AppConstants.pauseIcon),
                    null,
                    Modifier.size(16.dp),
                    tint = colorSlot13,
                )
            // This is the same literal color that statusColor returns for FAILED, so changing one
            // means changing both.
            activeDisc?.status == DiscStatus.FAILED ->
                Icon(
                    painterResource(AppConstants.errorIcon),
                    null,
                    Modifier.size(16.dp),
                    tint = Color(0xFFFF6B6B),
                )
            else ->
                Icon(
                    painterResource(AppConstants.discIcon),
                    null,
                    Modifier.size(16.dp),
                    tint = colorSlot04,
                )
        }
        // The count text uses installedCount over count. For example, 2 of 3 discs installed reads
        // "2/3", each number converted by toExtendedArabicDigits.
        Spacer(Modifier.width(6.dp))
        Text(
            text = "${discSet.installedCount.toExtendedArabicDigits()}/${discSet.count.toExtendedArabicDigits()}",
            color = Color.White,
            style = AppTypography.titleTypography.labelMedium.copy(
                fontWeight = FontWeight.Bold,
            ),
        )
    }
}

/**
 * Progress strip for the active disc, followed by the pause/resume/retry button and the
 * button that opens the disc manager.
 */
@Composable
fun DiscSetActivityStrip(
    discSet: DiscSetUi,
    onOpenManager: () -> Unit,
    onPause: (DownloadModel) -> Unit,
    onResume: (DownloadModel) -> Unit,
    onRetry: (DownloadModel) -> Unit,
    modifier: Modifier = Modifier,
    compact: Boolean = false,
    showActions: Boolean = true,
) {
    // With no disc from nextDisc the composable returns early and emits nothing, so callers may
    // place it without checking first.
    val activeDisc = discSet.nextDisc() ?: return
    // The compact height is used under the installed-game row, and the taller one where the strip
    // replaces the download controls.
    val stripHeight = if (compact) 34.dp else 48.dp
    // progress is treated as a 0–100 percentage. For example, 45 becomes 0.45, and the fill width
    // animates toward it over 500 ms instead of jumping.
    val progressState =
        animateFloatAsState(
            targetValue = activeDisc.progress / 100f,
            animationSpec = tween(500),
            label = "discSetProgress",
        )

    // For example, three active discs give moreCount 2 and the suffix "  (+2)". With one active
    // disc the suffix is empty.
    val moreCount = discSet.activeDiscs.size - 1
    // The disc label and the status label are joined with no separator, so any spacing must come
    // from the string resources.
    val label =
        "${stringResource(StringIds.discStripLabel, activeDisc.number.toExtendedArabicDigits())}${discStatusLabel(activeDisc)}${if (moreCount > 0) "  (+${moreCount.toExtendedArabicDigits()})" else ""}"
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The whole strip opens the disc manager when tapped, just like the disc button at the end
        // of the row.
        Box(
            modifier = Modifier
                .weight(1f)
                .height(stripHeight)
                .clip(RoundedCornerShape(50.dp))
                .shadow(
                    2.dp,
                    RoundedCornerShape(50.dp),
                    clip = false,
                    ambientColor = colorSlot05,
                    spotColor = colorSlot05,
                )
                .clickable(onClick = onOpenManager),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(stripHeight)
                    .background(Color.Black.copy(alpha = 0.5f)),
            ) {
                // coerceIn keeps the fraction within 0–1. A progress above 100, which would give
                // 1.2, still fills exactly the full width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progressState.value.coerceIn(0f, 1f))
                        .height(stripHeight)
                        .background(statusColor(activeDisc.status)),
                )
            }
            // The text is centered over both the track and the fill, so it stays readable at any
            // progress.
            Text(
                text = label,
                modifier = Modifier.align(Alignment.Center),
                color = Color.White,
                style = (if (compact) AppTypography.titleTypography.labelMedium else AppTypography.titleTypography.titleMedium).copy(
                    fontWeight = FontWeight.Bold,
                    shadow = TextShadows.soft,
                ),
            )
        }
        Spacer(Modifier.width(4.dp))

        // pause / resume / retry for the active disc
        when (activeDisc.status) {
            // The pause button ignores showActions, so an active download can always be paused.
            // Only resume and retry are hidden.
            DiscStatus.DOWNLOADING, DiscStatus.QUEUED ->
                CircleIconButtonSmall(
                    AppConstants.pauseIcon,
                    {
                        // A disc without a DownloadModel makes the tap do nothing. buildDiscSet
                        // leaves download null only when no record matched.
                        activeDisc.download?.let { model ->
                            onPause(model)
                        }
                    },
                )
            // The when is used as a statement, so a false showActions simply emits nothing for
            // this branch.
            DiscStatus.PAUSED ->
                if (showActions) {
                    CircleIconButtonSmall(
                        AppConstants.resumeIcon,
                        {
                            activeDisc.download?.let { model ->
                                onResume(model)
                            }
                        },
                    )
                }
            DiscStatus.FAILED ->
                if (showActions) {
                    CircleIconButtonSmall(
                        AppConstants.retryIcon,
                        {
                            // Retry hands back the same DownloadModel that failed. Whether a new
                            // record is created is left to the caller.
                            activeDisc.download?.let { model -> onRetry(model) }
                        },
                    )
                }
            else -> {}
        }
        Spacer(Modifier.width(4.dp))
        // A second way into the disc manager, kept visible next to the per-disc action.
        CircleIconButtonSmall(AppConstants.discIcon, onOpenManager)
    }
}

/**
 * Top-level layout for a multi-disc game. With any disc installed it shows a play row and, while
 * discs are still pending, a compact strip. With none installed it shows a full strip while a disc
 * is active, and otherwise the chip row and a download button. discSet decides every branch, and
 * the callbacks are passed on unchanged to the controls that raise them.
 */
@Composable
fun MultiDiscContentArea(
    discSet: DiscSetUi,
    title: String?,
    subtitle: String?,
    count: Int?,
    romsViewModel: RomViewModel,
    onGameClick: (Game) -> Unit,
    onManageDiscs: () -> Unit,
    onRequestDelete: () -> Unit,
    onSelectAndDownload: () -> Unit,
    onPause: (DownloadModel) -> Unit,
    onResume: (DownloadModel) -> Unit,
    onRetry: (DownloadModel) -> Unit,
    // When false, the strip hides resume/retry and the download button is not shown.
    showHint: Boolean = true,
) {
    // The context is read here because it has to be passed explicitly to PlayGameButton.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The installed branch takes priority: once any disc is installed, the chip row and
        // download button are never shown, even if other discs are missing.
        if (discSet.hasInstalled) {
            // Only the disc numbers are passed on, in the order installedDiscs gives them.
            val installedDiscs = discSet.installedDiscs.map { it.number }
            // count is passed on to DiscSelector.resolve as given, and may be null. Any result
            // other than DiscSelection.Resolved gives null here, which forces the generic label
            // below.
            val matchedDisc: Int? = (DiscSelector.resolve(installedDiscs, count, null) as? DiscSelection.Resolved)?.number

            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                val label =
                    if (installedDiscs.size > 1 && matchedDisc != null) {
                        stringResource(
                            StringIds.installedDiscLabel,
                            matchedDisc.toExtendedArabicDigits(),
                        )
                    } else {
                        stringResource(StringIds.installedGameLabel)
                    }

                // A null title is replaced by an empty string. weight(1f) lets this button take
                // the row width left over after the pill and the delete button.
                PlayGameButton(
                    context,
                    onGameClick,
                    romsViewModel,
                    title ?: "",
                    Modifier
                        .padding(horizontal = 8.dp)
                        .shadow(2.dp, RoundedCornerShape(50.dp))
                        .weight(1f),
                    subtitle,
                    label,
                )

                // disc manager pill
                DiscManageSegment(
                    discSet = discSet,
                    onClick = onManageDiscs,
                )

                // spacer
                Spacer(Modifier.width(6.dp))

                // delete button
                CircleIconButton(
                    onClick = onRequestDelete,
                    icon = ResourceIds.deleteIcon,
                )
            }

            // progress strip while some disc is still pending
            if (!discSet.allInstalled && discSet.hasActive) {
                // compact = true keeps the strip short under the play row. showHint decides
                // whether resume and retry appear, but pause always does.
                DiscSetActivityStrip(
                    discSet = discSet,
                    onOpenManager = onManageDiscs,
                    onPause = onPause,
                    onResume = onResume,
                    onRetry = onRetry,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    compact = true,
                    showActions = showHint,
                )
            }
        } else {
            // Nothing installed: progress strip while a disc is active, else chip row + download button.
            if (discSet.hasActive) {
                // This strip uses the default height because here it stands in for the chip row
                // and download button.
                DiscSetActivityStrip(
                    discSet = discSet,
                    onOpenManager = onManageDiscs,
                    onPause = onPause,
                    onResume = onResume,
                    onRetry = onRetry,
                    modifier = Modifier.padding(horizontal = 8.dp),
                    showActions = showHint,
                )
            } else {
                // The chips show every disc, including any already marked FAILED or PAUSED, each
                // colored by statusColor.
                DiscChipsRow(
                    discSet = discSet,
                )

                // With showHint false, only the chips are shown and no download can be started
                // from this area.
                if (showHint) {
                    val disabledColor = colorSlot04
                    // colorSlot04 is used for the border through a local named for the disabled
                    // state. The button itself stays clickable and calls onSelectAndDownload.
                    RoundedFillButton(
                        onClick = onSelectAndDownload,
                        content = MultiDiscUiSingletons.multiDiscUiLambda as @Composable () -> Unit,
                        backgroundColor = Color.Black.copy(alpha = 0.3f),
                        borderColor = disabledColor,
                        borderWidth = 2.dp,
                    )
                }
            }
        }
    }
}

/**
 * INSTALLED and DOWNLOADING share colorSlot04, so the strip fill and the chip icon do not tell
 * those two apart by color. The when is exhaustive with no else, so a new DiscStatus value needs a
 * branch here.
 */
fun statusColor(status: DiscStatus): Color =
    when (status) {
        DiscStatus.INSTALLED -> colorSlot04
        DiscStatus.DOWNLOADING -> colorSlot04
        DiscStatus.QUEUED -> AppColors.redTone
        DiscStatus.PAUSED -> colorSlot13
        DiscStatus.FAILED -> Color(0xFFFF6B6B)
        DiscStatus.MISSING -> AppColors.lightBlue
    }

//
// PER-DISC CHIP ROW
//
// Horizontally scrollable row with one small chip per disc: a status-colored
// disc icon, the disc number and the disc size.
@Composable
fun DiscChipsRow(
    discSet: DiscSetUi,
    modifier: Modifier = Modifier,
) {
    // Arrangement.Center centers the chips when they fit in the width. When they do not,
    // horizontalScroll lets them scroll, and rememberScrollState keeps the offset across
    // recompositions.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One chip per disc in the order DiscSetUi.discs holds them. No status is filtered out.
        for (disc in discSet.discs) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 6.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(Color.Black.copy(alpha = 0.35f))
                    .border(1.dp, AppColors.secondaryGreen, RoundedCornerShape(14.dp))
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Only the icon tint reflects the disc's status. The chip border is the same for
                // every disc.
                Icon(
                    painter = painterResource(AppConstants.discIcon),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = statusColor(disc.status),
                )
                Text(
                    text = stringResource(
                        StringIds.discChipLabel,
                        disc.number.toExtendedArabicDigits(),
                    ),
                    color = Color.White,
                    style = AppTypography.titleTypography.labelSmall,
                )
                // The size is shown for every disc, not only missing ones, using the same
                // formatting as discStatusLabel.
                Text(
                    text = disc.sizeBytes.toString().formatSizeFromString(),
                    color = AppColors.lightBlue,
                    style = AppTypography.titleTypography.labelSmall,
                )
            }
        }
    }
}

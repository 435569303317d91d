/*
 * Renders a dialog for managing the discs of a multi-disc game. MultiDiscManagerDialog places one
 * DiscManagerRow per disc inside MultiDiscDialogScaffold, and can add a button that downloads
 * every missing disc at once. Each row shows a status-tinted disc icon, a label built from the
 * disc number, a status line and, while the disc is active, a progress bar. DiscRowActions picks
 * the row's buttons from the disc status, and DiscRowIconAction draws each small round button. No
 * action is carried out here: every click goes up through a callback, with either the DiscUi
 * itself or its DownloadModel.
 */
package feature.roms.components

import app.launch.formatSizeFromString
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.ColorPalette
import app.query2.DrawableResources
import app.query2.ResourceIds
import app.util.ArcadeNaming
import app.palette.colorSlot04
import app.palette.buttonTypography
import app.palette.statusTypography
import app.palette.captionTypography
import app.palette.labelTypography
import com.zennonex.DownloadModel

/**
 * A null discSet shows only the empty message. showDownloadAll does two jobs: it gates the bulk
 * download button, and it is passed to every row as interactive, which hides the per-row download,
 * resume and retry controls when false.
 */
@Composable
internal fun MultiDiscManagerDialog(
    gameTitle: String,
    discSet: DiscSetUi?,
    onDismiss: () -> Unit,
    onDownload: (DiscUi) -> Unit,
    onDownloadAll: (List<DiscUi>) -> Unit,
    onPause: (DownloadModel) -> Unit,
    onResume: (DownloadModel) -> Unit,
    onRetry: (DownloadModel) -> Unit,
    onDeleteDisc: (DiscUi) -> Unit,
    onPlayDisc: (DiscUi) -> Unit,
    showDownloadAll: Boolean = true,
) {
    val colors = AppColors
    MultiDiscDialogScaffold(
        title = stringResource(ResourceIds.roms_manage_discs),
        gameTitle = gameTitle,
        color = colors.white,
        onDismiss = onDismiss,
        buttons = {
            TextButton(onClick = onDismiss) {
                Text(text = stringResource(ResourceIds.common_close))
            }
        },
        body = {
            if (discSet == null) {
                Text(
                    text = stringResource(ResourceIds.multi_disc_empty),
                    color = colors.lightBlue,
                    style = AppTypography.getTitleTypography().captionTypography,
                )
                // Leaves the body lambda early, so the list and bulk-button code below, which
                // reads discSet.discs, never runs with a null set.
                return@MultiDiscDialogScaffold
            }

            LazyColumn(
                modifier = Modifier.heightIn(max = 320.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Keys in a LazyColumn must be unique, so every disc in the set needs a distinct
                // number, because Compose rejects duplicate keys. A stable key also keeps each
                // row's state tied to its disc when the list changes.
                items(discSet.discs, key = { it.number }) { disc ->
                    DiscManagerRow(
                        disc = disc,
                        onDownload = { onDownload(disc) },
                        onPause = onPause,
                        onResume = onResume,
                        onRetry = onRetry,
                        onDelete = { onDeleteDisc(disc) },
                        onPlay = { onPlayDisc(disc) },
                        interactive = showDownloadAll
                    )
                }
            }
            val missingDiscs = discSet.discs.filter { it.status == DiscStatus.MISSING }
            if (showDownloadAll && missingDiscs.size > 1) {
                // The bulk button needs more than one missing disc, since a single missing disc
                // already has its own Download button in its row. For example, with disc 1
                // INSTALLED and discs 2 and 3 MISSING, the button appears and acts on two discs.
                Spacer(modifier = Modifier.height(8.dp))
                // Sums only the missing discs, so the label shows how much is left to fetch. For
                // example, 700000000 and 650000000 bytes give 1350000000. That total goes through
                // toString before formatSizeFromString, which takes a string.
                val totalSize = missingDiscs.sumOf { it.sizeBytes }
                // The click passes the same filtered missingDiscs list that the count and size
                // were computed from, so the label and the action always agree.
                Button(
                    onClick = { onDownloadAll(missingDiscs) },
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(50.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = colorSlot04),
                    contentPadding = PaddingValues(vertical = 8.dp),
                ) {
                    Text(
                        text = stringResource(
                            ResourceIds.multi_disc_download_all,
                            missingDiscs.size.toExtendedArabicDigits(),
                            totalSize.toString().formatSizeFromString(),
                        ),
                        color = Color.White,
                        style = AppTypography.getTitleTypography().buttonTypography
                            .copy(fontWeight = FontWeight.SemiBold),
                    )
                }
            }
        },
    )
}

/**
 * Lays out one disc as a rounded card: the icon, text and action buttons in a row, with an
 * optional progress bar below them. interactive is passed through unchanged to DiscRowActions.
 */
@Composable
internal fun DiscManagerRow(
    disc: DiscUi,
    onDownload: () -> Unit,
    onPause: (DownloadModel) -> Unit,
    onResume: (DownloadModel) -> Unit,
    onRetry: (DownloadModel) -> Unit,
    onDelete: () -> Unit,
    onPlay: () -> Unit,
    interactive: Boolean = true,
) {
    val colors = AppColors
    // The modifier order matters. clip comes before background so the grey fill gets rounded
    // corners, and padding comes after background so the spacing sits inside the coloured card.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14.dp))
            .background(colors.neutralGray)
            .padding(horizontal = 10.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(ArcadeNaming.ic_disc),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = statusColor(disc.status),
            )
            Spacer(modifier = Modifier.width(8.dp))
            // weight(1f) gives the text column all width left over from the icon and actions, so
            // the buttons stay pinned to the right edge even with long labels.
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = stringResource(ResourceIds.multi_disc_size, disc.number.toExtendedArabicDigits()),
                    color = colors.textPrimary,
                    style = AppTypography.getTitleTypography().labelTypography
                        .copy(fontWeight = FontWeight.SemiBold)
                )
                // INSTALLED shows a fixed installed string, MISSING shows the disc's download
                // size, and every other status takes its text from discStatusLabel. The text is
                // tinted with the same statusColor as the icon.
                Text(
                    text = when (disc.status) {
                        DiscStatus.INSTALLED -> stringResource(ResourceIds.multi_disc_installed)
                        DiscStatus.MISSING -> disc.sizeBytes.toString().formatSizeFromString()
                        else -> discStatusLabel(disc)
                    },
                    color = statusColor(disc.status),
                    style = AppTypography.getTitleTypography().statusTypography
                )
            }
            Spacer(modifier = Modifier.width(6.dp))
            DiscRowActions(
                disc = disc,
                onDownload = onDownload,
                onPause = onPause,
                onResume = onResume,
                onRetry = onRetry,
                onDelete = onDelete,
                onPlay = onPlay,
                interactive = interactive
            )
        }
        // The bar is drawn only while isActive is true. coerceIn keeps out-of-range values inside
        // the bar: a progress of 150 gives 1.5, which is clamped to 1.0, and a negative progress
        // is clamped to 0.
        if (disc.isActive) {
            LinearProgressIndicator(
                // progress is a percentage, mapped to 0..1
                progress = { (disc.progress / 100f).coerceIn(0f, 1f) },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(4.dp)
                    .clip(RoundedCornerShape(50.dp)),
                color = statusColor(disc.status),
                trackColor = Color.Black.copy(alpha = 0.4f),
            )
        }
    }
}

/**
 * Chooses the buttons from disc.status. Play and delete use the disc-level callbacks. Pause,
 * resume and retry need the disc's DownloadModel, and each does nothing when disc.download is
 * null.
 */
@Composable
internal fun DiscRowActions(
    disc: DiscUi,
    onDownload: () -> Unit,
    onPause: (DownloadModel) -> Unit,
    onResume: (DownloadModel) -> Unit,
    onRetry: (DownloadModel) -> Unit,
    onDelete: () -> Unit,
    onPlay: () -> Unit,
    interactive: Boolean = true,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        when (disc.status) {
            // An installed disc always gets a play button tinted with colorSlot04 and a delete
            // button, whatever the value of interactive.
            DiscStatus.INSTALLED -> {
                DiscRowIconAction(
                    painterRes = ArcadeNaming.ic_play,
                    tint = colorSlot04,
                    onClick = onPlay,
                )
                Spacer(modifier = Modifier.width(5.dp))
                DiscRowIconAction(painterRes = DrawableResources.ic_delete, onClick = onDelete)
            }

            // When interactive is false, a missing disc shows no action at all, so this part of
            // the row is left empty.
            DiscStatus.MISSING -> {
                if (interactive) {
                    Button(
                        onClick = onDownload,
                        shape = RoundedCornerShape(50.dp),
                        colors = ButtonDefaults.buttonColors(containerColor = colorSlot04),
                        contentPadding = PaddingValues(horizontal = 12.dp, vertical = 2.dp),
                    ) {
                        Text(
                            text = stringResource(ResourceIds.common_download),
                            color = Color.White,
                            style = AppTypography.getTitleTypography().buttonTypography
                                .copy(fontWeight = FontWeight.SemiBold)
                        )
                    }
                }
            }

            // Pause is shown for both downloading and queued discs and ignores interactive, so an
            // active download can still be paused from a non-interactive dialog.
            DiscStatus.DOWNLOADING, DiscStatus.QUEUED -> {
                DiscRowIconAction(
                    painterRes = ArcadeNaming.ic_pause,
                    onClick = {
                        val download = disc.download
                        if (download != null) {
                            onPause(download)
                        }
                    },
                )
            }

            // With interactive false, only delete remains. The spacer sits inside the same if as
            // the resume button, so no stray gap is left in front of delete.
            DiscStatus.PAUSED -> {
                if (interactive) {
                    DiscRowIconAction(
                        painterRes = ArcadeNaming.ic_play,
                        onClick = {
                            val download = disc.download
                            if (download != null) {
                                onResume(download)
                            }
                        },
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                }
                DiscRowIconAction(painterRes = DrawableResources.ic_delete, onClick = onDelete)
            }

            // Handled the same way as PAUSED, but with a retry button, and retry is likewise
            // hidden when interactive is false.
            DiscStatus.FAILED -> {
                if (interactive) {
                    DiscRowIconAction(
                        painterRes = ArcadeNaming.ic_retry,
                        onClick = {
                            val download = disc.download
                            if (download != null) {
                                onRetry(download)
                            }
                        },
                    )
                    Spacer(modifier = Modifier.width(5.dp))
                }
                DiscRowIconAction(painterRes = DrawableResources.ic_delete, onClick = onDelete)
            }
        }
    }
}

/**
 * painterRes is a drawable resource id handed straight to painterResource. tint defaults to white,
 * which all callers except the INSTALLED play button rely on.
 */
@Composable
internal fun DiscRowIconAction(
    painterRes: Int,
    tint: Color = Color.White,
    onClick: () -> Unit,
) {
    // clip comes before background and clickable, so both the translucent black fill and the press
    // indication are drawn inside the 30dp circle rather than a square.
    Box(
        modifier = Modifier
            .size(30.dp)
            .clip(CircleShape)
            .background(Color.Black.copy(alpha = 0.4f))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            painter = painterResource(painterRes),
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = tint,
        )
    }
}

/*
 * Draws one game tile: a square cover image with loading, error, download-progress and pending
 * overlays, above a 44dp plate whose content depends on install and download status. PicoGameCard
 * works out its border color and tap target from `installed` and `downloadState`, then hands
 * installed games with no active download to PicoPlayPlate, which routes taps to play, retry-core
 * or a delete request. A delete request only sets a remembered flag inside the card.
 * PicoDeleteConfirmOverlay is then drawn over the cover and clears that flag on either button,
 * calling `onDelete` only on confirm.
 */
package pico

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import coil.ImageLoader
import com.mellemex.uturn.app.R

// ── @Composable functions ─────────────────────────────────────────────────────

@Composable
fun PicoGameCard(
    game: PicoGame,
    thumbnailUrl: String,
    imageLoader: ImageLoader,
    installed: Boolean,
    downloadState: DownloadEntry?,
    playable: Boolean,
    busy: Boolean,
    onDownload: () -> Unit,
    onPlay: () -> Unit,
    onRetryCore: () -> Unit,
    onDelete: () -> Unit,
) {
    // The safe cast gives null for a Pending entry or a null state, so `progress` is non-null only
    // while a download is Active.
    val progress = downloadState as? DownloadEntry.Active
    val isPending = downloadState is DownloadEntry.Pending

    // Plain `remember`, so the flag is lost when this card leaves composition, for example when it
    // scrolls out of a lazy list.
    var showDeleteConfirm by remember { mutableStateOf(false) }

    // The order of branches sets priority: pending beats active, which beats installed. An
    // installed game with an Active entry gets the info border, not the accent one.
    val borderColor = when {
        isPending -> GameFilesService.highlight
        progress != null -> GameFilesService.info
        installed -> GameFilesService.accent
        else -> GameFilesService.surface
    }

    // The whole card starts a download only when the game is not installed and no download is
    // Active. A Pending entry leaves it tappable, so `onDownload` can fire again while queued.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(GameFilesService.dark)
            .border(2.dp, borderColor)
            .clickable(enabled = !installed && progress == null, onClick = onDownload)
            .padding(2.dp),
    ) {
        // ── Background cover ──────────────────────────────────────────────────
        Box(
            modifier = Modifier.fillMaxWidth().aspectRatio(1f),
        ) {
            // Starts as Empty so the spinner shows before AsyncImage reports its first state
            // through `onState`. Each card keeps its own copy.
            var imageState by remember { mutableStateOf<AsyncImagePainter.State>(AsyncImagePainter.State.Empty) }

            // Crossfade is off, so a cached cover replaces the spinner at once instead of fading
            // in.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(thumbnailUrl)
                    .crossfade(false)
                    .build(),
                contentDescription = game.name,
                imageLoader = imageLoader,
                modifier = Modifier.fillMaxSize(),
                onState = { imageState = it },
                contentScale = ContentScale.Crop,
                filterQuality = FilterQuality.Medium,
            )

            // Empty is a singleton state, so it is matched without `is`. Success adds nothing and
            // leaves the image itself visible.
            when (imageState) {
                is AsyncImagePainter.State.Loading,
                AsyncImagePainter.State.Empty -> {
                    // Loading state - show dark background with spinner
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(GameFilesService.surface.copy(alpha = 0.4f)),
                        contentAlignment = Alignment.Center,
                    ) {
                        PixelImageLoader()
                    }
                }
                is AsyncImagePainter.State.Error -> {
                    // Error state - show error indicator
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The cross is drawn in the middle of the cover area, over whatever the
                        // failed painter renders.
                        PixelGlyph(crossGlyph, color = GameFilesService.error, modifier = Modifier.size(20.dp))
                    }
                }
                is AsyncImagePainter.State.Success -> {
                    // Success state - cover loaded successfully
                }
            }

            // ── Download progress overlay ─────────────────────────────────────────
            if (progress != null) {
                // Box stacks children in declaration order, so this dimmed layer covers the image
                // and the status layer above. An Active entry reporting 42 shows "42%".
                Box(
                    modifier = Modifier.fillMaxSize().background(GameFilesService.dark.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        "${progress.progress}%",
                        color = GameFilesService.info,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = pixelTextStyles,
                    )
                }
            } else if (isPending) {
                // Reached only for Pending, because Active is handled by the branch above.
                Box(
                    modifier = Modifier.fillMaxSize().background(GameFilesService.dark.copy(alpha = 0.6f)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        stringResource(R.string.busy_label),
                        color = GameFilesService.highlight,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = pixelTextStyles,
                        letterSpacing = 1.sp,
                    )
                }
            }

            // ── Delete confirmation ────────────────────────────────────────────────
            if (showDeleteConfirm && installed && progress == null) {
                // Needs `installed` and no Active download. If a download starts while the flag is
                // still true, the overlay hides and then comes back once the download ends,
                // because nothing clears the flag in between.
                PicoDeleteConfirmOverlay(
                    thumbnailUrl = thumbnailUrl,
                    imageLoader = imageLoader,
                    onConfirm = {
                        showDeleteConfirm = false
                        onDelete()
                    },
                    onCancel = { showDeleteConfirm = false },
                )
            }
        }

        // ── Unified tap-anywhere-to-play plate ────────────────────────────────
        if (!installed || progress != null) {
            // The name plate has no click handler of its own. Taps on it fall through to the outer
            // Column, which starts the download when that is enabled.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(GameFilesService.surface)
                    .padding(horizontal = 8.dp),
                verticalArrangement = Arrangement.Center,
            ) {
                Text(
                    game.name,
                    color = GameFilesService.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = pixelTextStyles,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // The developer line is left out entirely when `developer` is null, and the name
                // stays vertically centred on its own.
                game.developer?.let { developer ->
                    Text(
                        stringResource(R.string.developer_format, developer),
                        color = GameFilesService.textSecondary,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        fontFamily = pixelTextStyles,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
            }
        } else {
            // Reached only when the game is installed and no download is Active. The plate's
            // delete tap just raises the confirm flag and does not delete.
            PicoPlayPlate(
                playable = playable,
                busy = busy,
                onPlay = onPlay,
                onRetryCore = onRetryCore,
                onDelete = { showDeleteConfirm = true },
            )
        }
    }
}

/**
 * Emits a low-resolution cover and then a dimmed scrim with two buttons, both filling the caller's
 * Box, which stacks them over the real cover. Requesting the image at size 24 makes it pixelated
 * when scaled up to fill the square. `onConfirm` and `onCancel` run only from taps on their
 * buttons.
 */
@Composable
fun PicoDeleteConfirmOverlay(
    thumbnailUrl: String,
    imageLoader: ImageLoader,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
) {
    // Low-resolution copy of the cover behind the scrim
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current)
            .data(thumbnailUrl)
            .size(24)
            .crossfade(false)
            .build(),
        contentDescription = null,
        imageLoader = imageLoader,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
        filterQuality = FilterQuality.Medium,
    )

    // At 0.55 alpha the blurred cover stays faintly visible behind the prompt.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(GameFilesService.dark.copy(alpha = 0.55f)),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.delete_confirm_title),
                color = GameFilesService.highlight,
                fontSize = 16.sp,
                fontWeight = FontWeight.Black,
                fontFamily = pixelTextStyles,
                letterSpacing = 2.sp,
            )
            Spacer(Modifier.height(12.dp))
            Row {
                // Padding is applied after `clickable`, so the padded area is part of the tap
                // target.
                Text(
                    stringResource(R.string.confirm_delete),
                    modifier = Modifier
                        .background(GameFilesService.highlight)
                        .clickable(onClick = onConfirm)
                        .padding(horizontal = 14.dp, vertical = 7.dp),
                    color = GameFilesService.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = pixelTextStyles,
                    letterSpacing = 1.sp,
                )
                Spacer(Modifier.width(12.dp))
                // Two more dp of horizontal padding than the confirm button, with the same text
                // size and spacing.
                Text(
                    stringResource(R.string.cancel),
                    modifier = Modifier
                        .background(GameFilesService.accent)
                        .clickable(onClick = onCancel)
                        .padding(horizontal = 16.dp, vertical = 7.dp),
                    color = GameFilesService.dark,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = pixelTextStyles,
                    letterSpacing = 1.sp,
                )
            }
        }
    }
}

/**
 * Splits a 44dp row into a delete area and a main action area. The main area's color, label and
 * tap handler all follow the same priority: busy, then playable, then unavailable.
 */
@Composable
fun PicoPlayPlate(
    playable: Boolean,
    busy: Boolean,
    onPlay: () -> Unit,
    onRetryCore: () -> Unit,
    onDelete: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().height(44.dp),
    ) {
        // Weights share the width left after the fixed 2dp divider. On a 202dp row this area gets
        // 40dp and the action area gets 160dp.
        Box(
            modifier = Modifier
                .weight(0.2f)
                .fillMaxHeight()
                .background(GameFilesService.surface)
                .clickable(onClick = onDelete),
            contentAlignment = Alignment.Center,
        ) {
            // The delete area is always clickable, whatever the values of `playable` and `busy`.
            PixelGlyph(markGlyph, color = GameFilesService.highlight, modifier = Modifier.size(15.dp))
        }

        Box(
            modifier = Modifier
                .width(2.dp)
                .fillMaxHeight()
                .background(GameFilesService.dark),
        )

        // `busy` is checked before `playable`, so a busy game is highlighted even when it is also
        // playable.
        val plateColor = if (busy) {
            GameFilesService.highlight
        } else if (playable) {
            GameFilesService.accent
        } else {
            GameFilesService.disabled
        }

        // Disabled only when neither flag is set. While busy, a tap calls `onRetryCore` and never
        // `onPlay`. For example, busy=true with playable=false gives a highlighted, tappable retry
        // area.
        Row(
            modifier = Modifier
                .weight(0.8f)
                .fillMaxHeight()
                .background(plateColor)
                .clickable(
                    enabled = playable || busy,
                    onClick = { if (busy) onRetryCore() else onPlay() },
                ),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The branch order matches `plateColor`, so the label always agrees with the
            // background.
            when {
                busy -> Text(
                    stringResource(R.string.busy_label),
                    color = GameFilesService.textPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Black,
                    fontFamily = pixelTextStyles,
                    letterSpacing = 2.sp,
                )
                // Glyph and label sit side by side, centred as a pair by the Row's arrangement.
                playable -> {
                    PixelGlyph(triangleGlyph, color = GameFilesService.dark, modifier = Modifier.size(14.dp))
                    Spacer(Modifier.width(7.dp))
                    Text(
                        stringResource(R.string.play_label),
                        color = GameFilesService.dark,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Black,
                        fontFamily = pixelTextStyles,
                        letterSpacing = 2.sp,
                    )
                }
                else -> PixelText(stringResource(R.string.unavailable_label), GameFilesService.textPrimary, 12.sp)
            }
        }
    }
}

/*
 * Shows one music album as a scrolling screen: it reads the view model's state, shows a loading
 * view, a retry view or the album content, and sends user actions back as MusicAlbumIntent values.
 * MusicAlbumScreen owns the dialog flag and the track waiting for a save location, and maps row
 * clicks to playback, the subscription prompt or a download. AlbumContent builds the lazy list
 * from the album, its tracks grouped by disc and the player state. Non-owners can only play tracks
 * whose index is below previewCount, and the same rule is applied both when rows are drawn and
 * when they are clicked.
 */
package app.music

import mvi.CollectMviEffect
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicTrack
import alertdialog.RoundedFillButton
import app.palette.BodyFontFamily
import app.palette.MusicFontFamily

@Composable
fun MusicAlbumScreen(
    viewModel: MusicAlbumViewModel,
    playerState: MusicPlayerUiState,
    isOwner: Boolean,
    onPlayTrack: (MusicAlbum, List<MusicTrack>, Int) -> Unit,
    onTogglePlayback: () -> Unit,
) {
    // The state is collected with the lifecycle, so updates stop while the screen is not at least
    // started; every branch below reads this one snapshot.
    val state by viewModel.state.collectAsStateWithLifecycle()
    val album = state.album
    val context = LocalContext.current
    // Both values use remember only, so they are lost if the activity is recreated; a download
    // result that arrives after that finds no pending track.
    var showSubscriptionPrompt by remember { mutableStateOf(false) }
    var pendingDownloadTrack by remember { mutableStateOf<MusicTrack?>(null) }

    // Lets the user pick where the downloaded track is saved
    val audioPicker = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("audio/mpeg")) { uri ->
        val track = pendingDownloadTrack
        // The picker hands back a null uri when the user cancels, and that null is still sent, as
        // a null string, with the pending track.
        if (track != null) {
            viewModel.onIntent(MusicAlbumIntent.DownloadTrack(track, uri?.toString(), isOwner))
        }
        // Cleared after each result, so a later result cannot reuse a track that was picked
        // earlier.
        pendingDownloadTrack = null
    }

    // Each Message effect carries a string resource id, which is resolved against the current
    // context and shown as a short toast.
    CollectMviEffect(viewModel.effects) { effect ->
        when (effect) {
            is MusicEffect.Message -> Toast.makeText(context, context.getString(effect.message), Toast.LENGTH_SHORT).show()
        }
    }

    when {
        // Loading is checked before the album, so a refresh that still has an old album in state
        // shows only the spinner.
        state.isLoading -> {
            Box(Modifier.fillMaxSize().background(MusicTheme.colors.background)) {
                MusicLoadingState(modifier = Modifier.align(Alignment.Center))
            }
        }

        // A null album after loading has finished is treated as a failure, and Refresh is the
        // retry.
        album == null -> {
            Box(Modifier.fillMaxSize().background(MusicTheme.colors.background)) {
                MusicErrorState(
                    onRetry = { viewModel.onIntent(MusicAlbumIntent.Refresh) },
                    modifier = Modifier.align(Alignment.Center),
                )
            }
        }

        else -> AlbumContent(
            album = album,
            tracks = state.tracks,
            isLoading = state.isLoadingTracks,
            isLoadingMore = state.isLoadingMoreTracks,
            canLoadMore = state.canLoadMoreTracks,
            hasError = state.hasError,
            playerState = playerState,
            isOwner = isOwner,
            onSubscribe = { viewModel.onIntent(MusicAlbumIntent.LoadMore) },
            onOpenSettings = { viewModel.onIntent(MusicAlbumIntent.Refresh) },
            onPlay = {
                if (playerState.albumId == album.id) onTogglePlayback()
                else if (state.tracks.isNotEmpty()) onPlayTrack(album, state.tracks, 0)
            },
            onTrackIndexClick = { index ->
                val playable = previewCount(album.trackCount.coerceAtLeast(state.tracks.size))
                if (isOwner || index < playable) onPlayTrack(album, state.tracks, index)
                else showSubscriptionPrompt = true
            },
            onTrackClick = { track ->
                if (!isOwner) {
                    // Non-owners see the download action as the subscription prompt. TrackRow only
                    // draws the download button when isOwner is true, so this path is reached only
                    // if that changes.
                    showSubscriptionPrompt = true
                } else {
                    // The track is stored before the picker opens, because the result callback
                    // gets only a uri and reads the track from this state.
                    pendingDownloadTrack = track
                    audioPicker.launch(trackFileName(track))
                }
            },
        )
    }

    // The dialog sits outside the when block, so it can show over the loading, error or content
    // views.
    if (showSubscriptionPrompt) {
        MusicSubscriptionDialog(
            onDismiss = { showSubscriptionPrompt = false },
        )
    }
}

/**
 * Lays out hero, play button, optional gallery, track header and track rows in one LazyColumn. It
 * also asks for the next page through the onSubscribe callback, which MusicAlbumScreen wires to
 * the LoadMore intent.
 */
@Composable
private fun AlbumContent(
    album: MusicAlbum,
    tracks: List<MusicTrack>,
    isLoading: Boolean,
    isLoadingMore: Boolean,
    canLoadMore: Boolean,
    hasError: Boolean,
    playerState: MusicPlayerUiState,
    isOwner: Boolean,
    onSubscribe: () -> Unit,
    onOpenSettings: () -> Unit,
    onPlay: () -> Unit,
    onTrackIndexClick: (Int) -> Unit,
    onTrackClick: (MusicTrack) -> Unit,
) {
    // The track id is used only when the player is on this album, so a track with the same id in
    // another album is not marked as current.
    val currentTrackId = if (playerState.albumId == album.id) playerState.trackId else null
    val isCurrentAlbum = playerState.albumId == album.id
    val isAlbumActive = isCurrentAlbum && (playerState.isPlaying || playerState.isBuffering)
    val listState = rememberLazyListState()
    // The larger of the album's stated count and the loaded count, so the lock rule and the header
    // still work when trackCount is low or zero.
    val totalTracks = album.trackCount.coerceAtLeast(tracks.size)
    // The key is the image id, or "album:" plus the album id when there is none. AlbumHero builds
    // the same key for its own palette.
    val coverBg by rememberMusicArtworkPalette(album.imageId ?: "album:${album.id}", album.coverUrl)
    // Paging is switched off while the first page or another page is loading, so the same page is
    // not asked for twice.
    MusicLoadMoreEffect(listState, canLoadMore && !isLoading && !isLoadingMore, onSubscribe)
    // Keyed on the tracks list, so the grouping runs again only when a new list arrives.
    val discGroups = remember(tracks) {
        // Tracks are only split by disc when some track lies beyond the first disc
        if (tracks.any { (it.discNumber ?: 1) > 1 }) {
            // withIndex keeps each track's position in the full list. That position is what the
            // lock rule and onTrackIndexClick use, so it must match the order of state.tracks. For
            // discs [1, 1, 2] this gives 1 → indices 0 and 1, and 2 → index 2. A null disc number
            // counts as disc 1.
            tracks.withIndex()
                .groupBy { it.value.discNumber ?: 1 }
                .entries
                .sortedBy { it.key }
                .map { entry -> entry.key to entry.value }
        } else {
            // A null key stands for a single unlabelled group, so albums with one disc draw no
            // separator.
            listOf<Pair<Int?, List<IndexedValue<MusicTrack>>>>(
                null to tracks.withIndex().toList(),
            )
        }
    }
    // The theme background is painted first and the cover gradient on top of it, so any
    // transparent parts of the gradient show the theme color.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MusicTheme.colors.background)
            .background(createGradientBrush(coverBg)),
    ) {
        // The bottom padding equals MusicBarReservedHeight, so the last row can scroll up past
        // that reserved strip.
        val bottomInset = MusicBarReservedHeight
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            state = listState,
            contentPadding = PaddingValues(start = 14.dp, top = 16.dp, end = 14.dp, bottom = bottomInset),
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            item {
                AlbumHero(album)
            }

            item {
                // When the player is already on this album the button stays enabled even with no
                // tracks loaded, because the click only toggles playback. Otherwise it needs
                // loaded tracks and no first-page load.
                PlayAlbumButton(
                    enabled = isCurrentAlbum || (tracks.isNotEmpty() && !isLoading),
                    isCurrentAlbum = isCurrentAlbum,
                    isPlaying = isAlbumActive,
                    isBuffering = isCurrentAlbum && playerState.isBuffering,
                    onClick = onPlay,
                )
            }

            // The gallery item is added only when the list is not empty, so no empty heading is
            // shown.
            album.galleryImageIds.takeIf { it.isNotEmpty() }?.let { galleryIds ->
                item {
                    GalleryRail(galleryIds)
                }
            }

            item {
                // The partial count is shown only when some tracks are loaded and more exist. With
                // 12 loaded out of 30 it uses the loaded-of-total string; with 30 of 30, or 0
                // loaded, it shows the plain title.
                val trackLabel = if (totalTracks > tracks.size && tracks.isNotEmpty()) {
                    stringResource(R.string.music_tracks_loaded_of_total, tracks.size, totalTracks)
                } else {
                    stringResource(R.string.music_tracks_title)
                }
                Text(
                    text = trackLabel,
                    modifier = Modifier.padding(top = 10.dp, bottom = 4.dp),
                    color = MusicTheme.colors.textPrimary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = BodyFontFamily,
                )
            }

            // Only one of these is shown below the header: the first-load placeholder, a retry on
            // error, an empty-state icon, or the track rows.
            if (isLoading) {
                item(content = MusicAlbumScreenComposables.placeholderOneContent)
            } else if (tracks.isEmpty()) {
                if (hasError) {
                    item {
                        MusicErrorState(onRetry = onOpenSettings)
                    }
                } else {
                    item(content = MusicAlbumScreenComposables.iconContent)
                }
            } else {
                discGroups.forEach { (discNumber, indexedTracks) ->
                    if (discNumber != null) {
                        val disc = discNumber
                        // Each item key must be unique in the LazyColumn. Disc keys carry this
                        // prefix so they differ from track ids, and track ids must not repeat
                        // within the list.
                        item(key = "disc_$disc") {
                            DiscSeparator(disc)
                        }
                    }
                    indexedTracks.forEach { (index, track) ->
                        // Without ownership only the sample tracks can be played
                        val sampleCount = previewCount(totalTracks)
                        // This matches the check in onTrackIndexClick. If previewCount returned 3,
                        // indices 0 to 2 are open and index 3 onward shows a lock for non-owners.
                        val locked = !isOwner && index >= sampleCount
                        item(key = track.id) {
                            TrackRow(
                                track = track,
                                isCurrent = track.id == currentTrackId,
                                isPlaying = playerState.isPlaying,
                                isBuffering = playerState.isBuffering,
                                locked = locked,
                                isOwner = isOwner,
                                onClick = { onTrackIndexClick(index) },
                                onDownload = { onTrackClick(track) },
                            )
                        }
                    }
                }
                // Shown after the loaded tracks, so the rows already on screen stay visible while
                // the next page loads or after it fails. The retry calls the Refresh intent.
                if (isLoadingMore) {
                    item(key = "tracks_loading_more", content = MusicAlbumScreenComposables.placeholderTwoContent)
                } else if (hasError) {
                    item(key = "tracks_load_more_error") {
                        MusicErrorState(onRetry = onOpenSettings)
                    }
                }
            }
        }
    }
}

/**
 * Builds the album header: artwork on a radial tint taken from the cover palette, the title, type
 * and year pills, a line of counts and duration, and the platform titles.
 */
@Composable
private fun AlbumHero(album: MusicAlbum) {
    val albumType = album.albumTypeOrNull()
    val coverArtwork by rememberMusicArtworkPalette(
        album.imageId ?: "album:${album.id}",
        album.coverUrl,
    )
    // The palette can still be null, for example before it resolves, so the theme accent is used
    // until a dominant color is available.
    val headerTint = coverArtwork?.dominant ?: MusicTheme.colors.accent
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(
            modifier = Modifier
                .size(206.dp)
                .clip(RoundedCornerShape(24.dp))
                .background(
                    Brush.radialGradient(
                        0f to headerTint.copy(alpha = 0.3f),
                        1f to MusicTheme.colors.surface,
                    ),
                ),
            contentAlignment = Alignment.Center,
        ) {
            MusicArtwork(
                imageUrl = album.coverUrl,
                size = 190.dp,
                shape = RoundedCornerShape(18.dp),
                trackType = albumType,
                contentDescription = album.title,
            )
        }
        Text(
            text = album.title,
            modifier = Modifier.fillMaxWidth().padding(start = 12.dp, top = 14.dp, end = 12.dp),
            color = MusicTheme.colors.textPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = MusicFontFamily,
            textAlign = TextAlign.Center,
            lineHeight = 27.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
        Row(
            modifier = Modifier.padding(top = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // A known album type gets its own chip. Otherwise any non-blank raw type string is
            // shown as a plain pill, and a blank one shows nothing.
            if (albumType != null) {
                MusicAlbumTypeChip(albumType)
            } else {
                album.albumType?.takeIf { it.isNotBlank() }?.let { MusicPill(it) }
            }
            album.year?.let { MusicPill(it.toString()) }
        }
        val trackLabel = stringResource(R.string.music_track_count, album.trackCount)
        val discLabel = if (album.discCount > 1) {
            stringResource(R.string.music_disc_count, album.discCount)
        } else {
            null
        }
        // Parts are joined with a spaced bullet, for example "12 tracks  •  2 discs  •
        // <duration>". The disc part appears only when there is more than one disc, and the
        // duration only when it is above zero.
        val meta = buildList {
            add(trackLabel)
            if (discLabel != null) add(discLabel)
            if (album.totalDurationSeconds > 0L) add(formatDuration(album.totalDurationSeconds))
        }.joinToString("  •  ")
        Text(
            text = meta,
            modifier = Modifier.padding(top = 10.dp),
            color = MusicTheme.colors.textTertiary,
            fontSize = 12.sp,
            fontFamily = BodyFontFamily,
            textAlign = TextAlign.Center,
        )
        if (album.publishedPlatformTitles.isNotEmpty()) {
            Text(
                text = album.publishedPlatformTitles.joinToString(" / "),
                modifier = Modifier.padding(start = 18.dp, top = 3.dp, end = 18.dp),
                color = MusicTheme.colors.textHint,
                fontSize = 11.sp,
                fontFamily = BodyFontFamily,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/**
 * Each gallery id is passed to MusicArtwork as its imageUrl with no lookup, and the images have no
 * content description.
 */
@Composable
private fun GalleryRail(imageIds: List<String>) {
    Column(Modifier.padding(top = 8.dp)) {
        Text(
            text = stringResource(R.string.music_gallery_title),
            color = MusicTheme.colors.textPrimary,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = BodyFontFamily,
        )
        LazyRow(
            modifier = Modifier.padding(top = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(imageIds) { id ->
                MusicArtwork(
                    imageUrl = id,
                    size = 96.dp,
                    shape = RoundedCornerShape(12.dp),
                    trackType = null,
                    contentDescription = null,
                )
            }
        }
    }
}

/**
 * The two weighted 1dp lines take equal shares of the leftover width, which keeps the icons and
 * label centred in the row. The number is shown through toPersianWord inside the disc label
 * string.
 */
@Composable
private fun DiscSeparator(discNumber: Int) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(Modifier.weight(1f).height(1.dp).background(MusicTheme.colors.divider))
        Icon(
            painter = painterResource(R.drawable.ic_disc),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 10.dp).size(14.dp),
            tint = MusicTheme.colors.textHint,
        )
        Text(
            text = stringResource(R.string.music_disc_label, discNumber.toPersianWord()),
            color = MusicTheme.colors.textHint,
            fontSize = 11.sp,
            fontFamily = BodyFontFamily,
        )
        Icon(
            painter = painterResource(R.drawable.ic_disc),
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 10.dp).size(14.dp),
            tint = MusicTheme.colors.textHint,
        )
        Box(Modifier.weight(1f).height(1.dp).background(MusicTheme.colors.divider))
    }
}

/**
 * The button shows the playback indicator only for the current album.
 */
@Composable
private fun PlayAlbumButton(
    enabled: Boolean,
    isCurrentAlbum: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    RoundedFillButton(
        onClick = onClick,
        enabled = enabled,
        backgroundColor = MusicTheme.colors.buttonBackground,
        borderColor = MusicTheme.colors.buttonBorder,
        borderWidth = 2.dp,
        content = {
        Row(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (isCurrentAlbum) {
                MusicPlaybackIndicator(
                    isPlaying = isPlaying,
                    isBuffering = isBuffering,
                    color = MusicTheme.colors.onButton,
                )
            }
            // The label is pause while playing or buffering, resume when this album is loaded in
            // the player but idle, and play album otherwise.
            val label = if (!isPlaying && !isBuffering) {
                if (isCurrentAlbum) {
                    stringResource(R.string.music_resume)
                } else {
                    stringResource(R.string.music_play_album)
                }
            } else {
                stringResource(R.string.music_pause)
            }
            Text(
                text = label,
                color = MusicTheme.colors.onButton,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = BodyFontFamily,
            )
        }
    })
}

/**
 * Draws one track row. The leading slot shows, in this order of priority, the playback indicator
 * for the current track, a lock for locked tracks, or the track position.
 */
@Composable
private fun TrackRow(
    track: MusicTrack,
    isCurrent: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    locked: Boolean,
    isOwner: Boolean,
    onClick: () -> Unit,
    onDownload: () -> Unit,
) {
    // The border color is read here, outside drawBehind, so a change to isCurrent reaches the draw
    // lambda through this captured value.
    val borderColor = if (isCurrent) MusicTheme.colors.dividerSelected else MusicTheme.colors.divider
    // Track rows are always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(if (isCurrent) MusicTheme.colors.surfaceSelected else MusicTheme.colors.surface)
                .drawBehind {
                    // The line sits on the bottom edge of the row, so stacked rows share one
                    // divider between them. The current track gets the selected divider color.
                    drawLine(
                        color = borderColor,
                        start = androidx.compose.ui.geometry.Offset(0f, size.height),
                        end = androidx.compose.ui.geometry.Offset(size.width, size.height),
                        strokeWidth = 1.dp.toPx(),
                    )
                }
                .clickable(onClick = onClick)
                .padding(horizontal = 6.dp, vertical = 11.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier.width(30.dp).height(20.dp),
                contentAlignment = Alignment.Center,
            ) {
                if (isCurrent) {
                    MusicPlaybackIndicator(
                        isPlaying = isPlaying,
                        isBuffering = isBuffering,
                        color = MusicTheme.colors.accent,
                    )
                } else if (locked) {
                    Icon(
                        painter = painterResource(R.drawable.ic_lock),
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = MusicTheme.colors.locked,
                    )
                } else {
                    Text(
                        text = track.position.toString(),
                        color = MusicTheme.colors.textSecondary,
                        fontSize = 11.sp,
                        fontFamily = BodyFontFamily,
                    )
                }
            }
            Text(
                text = track.title,
                modifier = Modifier.weight(1f).padding(horizontal = 8.dp),
                color = if (isCurrent) {
                    MusicTheme.colors.accent
                } else if (locked) {
                    MusicTheme.colors.locked
                } else {
                    MusicTheme.colors.textPrimary
                },
                fontSize = 13.sp,
                fontFamily = MusicFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // Locked rows show an empty string instead of the duration, which keeps the title's
            // weighted space the same as on unlocked rows.
            Text(
                text = if (locked) "" else formatDuration(track.durationSeconds),
                color = MusicTheme.colors.textSecondary,
                fontSize = 11.sp,
                fontFamily = BodyFontFamily,
            )
            // The download button has its own clickable, which handles taps inside it instead of
            // the row's play click.
            if (isOwner) {
                Box(
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .size(32.dp)
                        .clip(CircleShape)
                        .clickable(onClick = onDownload),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_download),
                        contentDescription = stringResource(R.string.music_download_track, track.title),
                        modifier = Modifier.size(17.dp),
                        tint = MusicTheme.colors.accent,
                    )
                }
            }
        }
    }
}

/*
 * Builds the composable pieces of a music home screen: a row of featured track tiles, an
 * auto-advancing remix pager with page dots, a shimmer placeholder, count labels, an album
 * spotlight card and platform tiles. Playback state comes in as a MusicPlayerUiState, and each
 * tile or slide compares its own id with playerState.trackId to decide whether it is the current
 * one. Clicks leave through callbacks and never change state here. The shared size constants at
 * the top are used by the pager, the shimmer and the platform tiles, and colours come from
 * MusicDefaults.
 */
package app.music

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.resources.AppConstants
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import app.ids.StringIds

/**
 * cardCornerShape rounds and borders each platform tile; sectionSpacing is the horizontal content
 * padding of the rows; cardWidth sets the height of the whole pager column, and cardHeight sets
 * the height of the pager inside it.
 */
internal val cardCornerShape = RoundedCornerShape(18.dp)

internal val sectionSpacing = 14.dp

internal val cardWidth = 236.dp

internal val cardHeight = 214.dp

internal val albumArtSize = 132.dp

internal val sectionHeight = 174.dp

internal val artworkSize = 116.dp

internal val countHeight = 158.dp

@Composable
private fun FeaturedTracksRow(
    tracks: List<MusicFeaturedTrack>,
    playerState: MusicPlayerUiState,
    onTrackClick: (MusicFeaturedTrack) -> Unit,
) {
    // Keys each tile by trackId so that Compose keeps each tile's state with its track when the
    // list changes order; LazyRow requires these keys to be unique, so a repeated trackId fails at
    // runtime.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = sectionSpacing),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // A tile counts as playing only when it is also the current track; for example, if track 7
        // is playing, tile 7 gets isCurrent and isPlaying true and every other tile gets false for
        // both.
        items(
            items = tracks,
            key = MusicFeaturedTrack::trackId,
            contentType = { "featuredTrackTile" },
        ) { track ->
            FeaturedTrackTile(
                track = track,
                isCurrent = playerState.trackId == track.trackId,
                isPlaying = playerState.isPlaying && playerState.trackId == track.trackId,
                isBuffering = playerState.isBuffering,
                onClick = {
                    onTrackClick(track)
                },
            )
        }
    }
}

@Composable
internal fun RemixPager(
    tracks: List<RemixTrack>,
    playerState: MusicPlayerUiState,
    loadRemotePreview: Boolean,
    onRemixClick: (RemixTrack) -> Unit,
    onRemixAction: (RemixTrack) -> Unit,
) {
    // The page count is a lambda reading tracks.size, so the pager follows the list when it grows
    // or shrinks.
    val pagerState = rememberPagerState(pageCount = { tracks.size })
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // Reports the page in view to onRemixClick whenever the current page or the list changes,
    // including page 0 on first composition; getOrNull covers an empty list or a page index beyond
    // a list that has shrunk.
    LaunchedEffect(pagerState.currentPage, tracks) {
        tracks.getOrNull(pagerState.currentPage)?.let(onRemixClick)
    }
    // Advances to the next page every six seconds while the user is not dragging the pager.
    LaunchedEffect(isDragged, tracks.size) {
        // Because the effect is keyed on isDragged, starting a drag cancels the loop and letting
        // go starts it again with a full six-second wait; with zero or one track there is nowhere
        // to advance, and returning here also keeps the modulo below from dividing by zero.
        if (tracks.size <= 1 || isDragged) return@LaunchedEffect
        while (isActive) {
            delay(6000)
            // Wraps around to the first page: with 4 tracks, page 3 goes to (3 + 1) % 4 = 0.
            val target = (pagerState.currentPage + 1) % tracks.size
            pagerState.animateScrollToPage(target)
        }
    }

    Column(
        modifier = Modifier.height(cardWidth),
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(cardHeight),
            pageSpacing = 12.dp,
        ) { page ->
            val track = tracks[page]
            // When remote previews are off, pages 0 and 1 still load their preview and every page
            // from index 2 onward is deferred.
            val deferPreview = !loadRemotePreview && page >= 2
            // Signed distance of this page from the settled position: with currentPage 1 and a
            // fraction of 0.25, page 2 gets (1 - 2) + 0.25 = -0.75, so the slide receives -(-0.75)
            // * 0.22 = 0.165.
            val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
            RemixSlide(
                track,
                deferPreview,
                playerState.trackId == track.remixKey(),
                playerState.isPlaying,
                playerState.isBuffering,
                -pageOffset * 0.22f,
                {
                    onRemixAction(track)
                },
                Modifier.graphicsLayer {
                    // The layer transform uses the same pageOffset as the slide argument above, so
                    // both change together as the pager scrolls.
                    applyZoomLayer(pageOffset)
                },
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp),
            contentAlignment = Alignment.Center,
        ) {
            // The 22dp box is always laid out, so the pager column keeps the same height whether
            // or not dots are shown; dots appear only when there is more than one page.
            if (tracks.size > 1) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    repeat(tracks.size) { index ->
                        val selected = pagerState.currentPage == index
                        // The selected dot grows from 6dp to 18dp over 240 ms while the dot it
                        // replaces shrinks back; the 999dp corner radius turns each dot into a
                        // pill at any width.
                        val width by animateDpAsState(
                            targetValue = if (selected) 18.dp else 6.dp,
                            animationSpec = tween(durationMillis = 240),
                            label = "remixDot",
                        )
                        Box(
                            modifier = Modifier
                                .padding(horizontal = 3.dp)
                                .height(6.dp)
                                .width(width)
                                .clip(RoundedCornerShape(999.dp))
                                .background(
                                    if (selected) {
                                        MusicDefaults.instance.getDefaultStyle().activeColor()
                                    } else {
                                        MusicDefaults.instance.getDefaultStyle().inactiveColor()
                                    },
                                ),
                        )
                    }
                }
            }
        }
    }
}

@Composable
internal fun FeaturedTrackShimmer() {
    // A single brush instance fills the banner and every placeholder tile.
    val brush = rememberHomeShimmerBrush()
    Column {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(142.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(brush),
        )
        // The placeholder row uses the same padding and spacing as the real track row and cannot
        // be scrolled.
        LazyRow(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(countHeight)
                .ignoreHorizontalPadding(sectionSpacing),
            contentPadding = PaddingValues(horizontal = sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            userScrollEnabled = false,
        ) {
            // Always draws four artwork-sized placeholders, whatever the real number of tracks
            // turns out to be.
            items(4) {
                Spacer(
                    modifier = Modifier
                        .width(artworkSize)
                        .height(countHeight)
                        .clip(RoundedCornerShape(16.dp))
                        .background(brush),
                )
            }
        }
    }
}

/**
 * Shows a number formatted by formatCount followed by a label on one line, with each part set in
 * its own font family; the colour defaults are read from the default style at each call.
 */
@Composable
fun MusicCountLabel(
    count: Int,
    label: String,
    modifier: Modifier = Modifier,
    sizeSp: Int = 11,
    countColor: Color = MusicDefaults.instance.defaultStyle.countColor,
    labelColor: Color = MusicDefaults.instance.defaultStyle.albumColor,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = formatCount(count),
            color = countColor,
            fontSize = sizeSp.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = TypographyDefaults.largeStyles,
            maxLines = 1,
        )
        // The leading space is the only gap between number and label, since the Row has no
        // spacing.
        Text(
            text = " " + label,
            color = labelColor,
            fontSize = sizeSp.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = TypographyDefaults.smallStyles,
            maxLines = 1,
        )
    }
}

// ─── Featured tracks section ─────────────────────────────────────────────────

@Composable
fun featuredTrackTile(
    track: MusicFeaturedTrack,
    isSelected: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    // Forwards isSelected as FeaturedTrackTile's isCurrent flag without any other change.
    FeaturedTrackTile(
        track = track,
        isCurrent = isSelected,
        isPlaying = isPlaying,
        isBuffering = isBuffering,
        onClick = onClick,
    )
}

/**
 * Renders a fixed-width track tile; the clip comes before clickable, so the press ripple follows
 * the 16dp rounded corners.
 */
@Composable
fun featuredTrackTileContent(
    onClick: () -> Unit,
    track: MusicFeaturedTrack,
    isSelected: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
) {
    Column(
        modifier = Modifier
            .width(artworkSize)
            .clip(RoundedCornerShape(16.dp))
            .clickable(onClick = onClick),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box {
            MusicArtwork(
                imageUrl = track.imageId?.let { buildImageUrl(it) },
                size = artworkSize,
                shape = RoundedCornerShape(16.dp),
                trackType = track.albumTypeOrNull(),
                contentDescription = track.title,
            )
            // Round status badge over the artwork: playback state when selected, play icon otherwise
            Box(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(7.dp)
                    .size(28.dp)
                    .clip(CircleShape)
                    .background(
                        color = if (isSelected) MusicDefaults.instance.defaultStyle.activeColor else MusicDefaults.instance.defaultStyle.surfaceColor,
                    ),
                contentAlignment = Alignment.Center,
            ) {
                // A selected tile shows the live playing or buffering indicator on the active
                // colour; any other tile shows a static play icon on the surface colour.
                if (isSelected) {
                    MusicPlaybackIndicator(
                        isPlaying = isPlaying,
                        isBuffering = isBuffering,
                        color = MusicDefaults.instance.defaultStyle.indicatorColor,
                    )
                } else {
                    Icon(
                        painter = painterResource(AppConstants.ic_play),
                        contentDescription = stringResource(ResourceIds.play_description),
                        modifier = Modifier.size(13.dp),
                        tint = MusicDefaults.instance.defaultStyle.iconTint,
                    )
                }
            }
        }
        // Title and album title are each limited to one ellipsized line, so long names never widen
        // the tile past artworkSize.
        Text(
            text = track.title,
            modifier = Modifier.padding(top = 7.dp),
            color = MusicDefaults.instance.defaultStyle.titleColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = TypographyDefaults.largeStyles,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            text = track.albumTitle,
            modifier = Modifier.padding(top = 2.dp),
            color = MusicDefaults.instance.defaultStyle.albumColor,
            fontSize = 10.sp,
            fontFamily = TypographyDefaults.largeStyles,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun featuredAlbumCard(
    album: MusicFeaturedAlbum,
    onClick: () -> Unit,
) {
    AlbumPosterCard(
        album = album,
        onClick = onClick,
    )
}

@Composable
fun musicPlatform(
    platform: MusicPlatform,
    onClick: () -> Unit,
) {
    PlatformTile(
        platform = platform,
        onClick = onClick,
    )
}

@Composable
fun FeaturedAlbumSpotlightContent(
    album: MusicFeaturedAlbum,
    shape: RoundedCornerShape,
    artworkAppleDominantColor: Color,
    releaseAlbumType: AlbumType,
    onClick: () -> Unit,
) {
    // Modifiers apply in order: the solid background, then the gradient and the album-type
    // background drawn over it, then the border; padding comes last, so the whole card, padding
    // included, stays clickable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(MusicDefaults.musicColors.background)
            // Fades from the theme colour into a faint tint of the accent colour.
            .background(
                Brush.verticalGradient(
                    0f to MusicDefaults.musicColors.gradientStart,
                    1f to artworkAppleDominantColor.copy(alpha = 0.18f),
                ),
            )
            .albumTypeBackground(releaseAlbumType)
            .border(1.dp, MusicDefaults.musicColors.outline, shape)
            .clickable(onClick = onClick)
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column whatever width is left after the 120dp artwork.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(end = 14.dp),
        ) {
            Text(
                text = album.title,
                color = MusicDefaults.musicColors.textPrimary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = TypographyDefaults.mediumStyles,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )

            Row(
                modifier = Modifier.padding(top = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MusicAlbumTypeChip(
                    type = releaseAlbumType,
                )
                // The year appears beside the type chip only when the album has one.
                album.year?.let { year ->
                    Text(
                        text = year.toString(),
                        color = MusicDefaults.musicColors.textSecondary,
                        fontSize = 11.sp,
                        fontFamily = TypographyDefaults.mediumStyles,
                    )
                }
            }
            FeaturedPlatformText(album.publishedPlatformTitles)
            // The track count goes into a formatted string resource.
            Text(
                text = stringResource(StringIds.trackCount, album.trackCount),
                modifier = Modifier.padding(top = 6.dp),
                color = MusicDefaults.musicColors.textTertiary,
                fontSize = 11.sp,
                fontFamily = TypographyDefaults.smallStyles,
            )
        }

        MusicArtwork(
            url = album.imageId?.let { buildImageUrl(it) },
            size = 120.dp,
            shape = RoundedCornerShape(16.dp),
            type = releaseAlbumType,
            title = album.title,
        )
    }
}

@Composable
fun FeaturedPlatformText(publishedPlatformTitles: List<String>) {
    // Only the first platform title is shown; an empty list or a blank first title shows nothing,
    // and later titles are not used even when the first one is blank.
    publishedPlatformTitles.firstOrNull()?.takeIf { it.isNotBlank() }?.let {
        Text(
            text = it,
            color = MusicDefaults.musicColors.textAccent,
            fontSize = 10.sp,
            fontFamily = TypographyDefaults.mediumStyles,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

@Composable
fun PlatformTile(
    platform: MusicPlatform,
    onClick: () -> Unit,
) {
    val context = LocalContext.current
    // The icon lookup reruns only when the platform id changes, not on every recomposition.
    val iconResId = remember(platform.id) {
        platformIconResId(context, platform.id)
    }
    // A name from getPlatformTitle takes priority, and platform.title is used only when it returns
    // null; keying on title as well means a changed title is picked up.
    val displayName = remember(platform.id, platform.title) {
        getPlatformTitle(platform.id) ?: platform.title
    }
    Column(
        modifier = Modifier
            .clip(cardCornerShape)
            .background(MusicDefaults.musicColors.background)
            .border(1.dp, MusicDefaults.musicColors.separator, cardCornerShape)
            // Clickable that shrinks the tile slightly while pressed.
            .musicPressable(onClick, pressedScale = 0.97f),
    ) {
        // With aspectRatio 1.18 the height is the width divided by 1.18; for example, a 118dp-wide
        // tile gets a 100dp-tall art stage.
        PlatformArtStage(
            iconResId = iconResId,
            name = displayName,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.18f),
            logoSize = 26.dp,
        )

        // A 1dp rule in the border colour separates the art stage from the text below.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(MusicDefaults.musicColors.separator),
        )

        Column(
            modifier = Modifier.padding(horizontal = 11.dp, vertical = 10.dp),
        ) {
            Text(
                text = displayName,
                color = MusicDefaults.musicColors.textPrimary,
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = TypographyDefaults.smallStyles,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            Row(
                modifier = Modifier.padding(top = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MusicCountLabel(
                    count = platform.albumCount,
                    label = stringResource(StringIds.albums),
                    sizeSp = 10,
                )
                // A spaced middle dot sits between the album count and the track count.
                Text(
                    text = "  ·  ",
                    color = MusicDefaults.musicColors.textMuted,
                    fontSize = 10.sp,
                )
                MusicCountLabel(
                    count = platform.trackCount,
                    label = stringResource(StringIds.tracks),
                    sizeSp = 10,
                )
            }
        }
    }
}

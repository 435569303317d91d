package app.music

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.collectIsDraggedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

private val cardCornerShape = RoundedCornerShape(18.dp)

private val sectionSpacing = 14.dp

private val cardWidth = 236.dp

private val cardHeight = 214.dp

private val albumArtSize = 132.dp

private val sectionHeight = 174.dp

private val artworkSize = 116.dp

private val countHeight = 158.dp

@Composable
private fun FeaturedTracksRow(
    tracks: List<MusicFeaturedTrack>,
    playerState: MusicPlayerUiState,
    onTrackClick: (MusicFeaturedTrack) -> Unit,
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = sectionSpacing),
        horizontalArrangement = Arrangement.spacedBy(musicCardSpacing),
    ) {
        // Keys must be unique; a repeated trackId makes LazyRow throw.
        items(
            items = tracks,
            key = MusicFeaturedTrack::trackId,
            contentType = { "featuredTrackTile" },
        ) { track ->
            FeaturedTrackTile(
                track = track,
                selected = playerState.trackId == track.trackId,
                playing = playerState.isPlaying && playerState.trackId == track.trackId,
                onClick = {
                    onTrackClick(track)
                },
            )
        }
    }
}

@Composable
private fun RemixPager(
    tracks: List<RemixTrack>,
    playerState: MusicPlayerUiState,
    loadRemotePreview: Boolean,
    onRemixClick: (RemixTrack) -> Unit,
    onRemixAction: (RemixTrack) -> Unit,
) {
    val pagerState = rememberPagerState(pageCount = { tracks.size })
    val isDragged by pagerState.interactionSource.collectIsDraggedAsState()

    // Runs whenever the settled page or the list changes, so auto-advance and swipes both report
    // the page's track. getOrNull covers an empty list or a page index left past the end after the
    // list shrinks.
    LaunchedEffect(pagerState.currentPage, tracks) {
        tracks.getOrNull(pagerState.currentPage)?.let(onRemixClick)
    }
    // Advances to the next page every six seconds while the user is not dragging the pager.
    LaunchedEffect(isDragged, tracks.size) {
        // With zero tracks the modulo below would divide by zero, and with one there is nowhere to
        // go. Because isDragged is a key, a drag cancels this loop and a release starts a fresh
        // six-second wait.
        if (tracks.size <= 1 || isDragged) return@LaunchedEffect
        while (isActive) {
            delay(6000)
            // Wraps from the last page to the first; with 4 tracks, page 3 goes to (3 + 1) % 4 =
            // 0.
            val target = (pagerState.currentPage + 1) % tracks.size
            pagerState.animateScrollToPage(target)
        }
    }

    // 236dp is the 214dp pager plus the 22dp indicator row below it.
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
            // Pages 0 and 1 are never deferred; later pages wait only when remote previews are
            // off.
            val deferPreview = !loadRemotePreview && page >= 2
            // Signed distance of this page from the current scroll position; current page 2 with
            // fraction 0.25 gives (2 - 3) + 0.25 = -0.75 for page 3.
            val pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
            // The parallax argument is -pageOffset * 0.22, so -0.75 becomes 0.165.
            RemixSlide(
                track,
                deferPreview,
                playerState.trackId == MusicUtils.remixKey(track),
                playerState.isPlaying,
                playerState.isBuffering,
                -pageOffset * 0.22f,
                {
                    onRemixAction(track)
                },
                Modifier.graphicsLayer {
                    applyPageTransform(pageOffset, this)
                },
            )
        }

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(22.dp),
            contentAlignment = Alignment.Center,
        ) {
            // A single page gets no indicator dots.
            if (tracks.size > 1) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    repeat(tracks.size) { index ->
                        val selected = pagerState.currentPage == index
                        // The selected dot widens from 6dp to 18dp over 240ms.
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
private fun FeaturedTrackShimmer() {
    val brush = rememberHomeShimmerBrush()
    Column {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(142.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(brush),
        )
        LazyRow(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(countHeight)
                .withLayoutOffset(sectionSpacing),
            contentPadding = PaddingValues(horizontal = sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            userScrollEnabled = false,
        ) {
            // Four fixed placeholders; scrolling is disabled since they carry no content.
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

@file:JvmName("MusicHomeScreenKt")

package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.StringIds
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack

val cardCornerShape = RoundedCornerShape(18.dp)

val featuredRowEdgePadding = 14.dp

val cardWidthLarge = 236.dp

val remixHeroHeight = 214.dp

val cardWidthMedium = 132.dp

val cardWidthSmall = 116.dp

val featuredRowHeight = 158.dp

@Composable
fun PlatformTileShimmer() {
    val brush = rememberHomeShimmerBrush()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardCornerShape)
            .background(HomeColors.palette().surfaceMuted())
    ) {
        // Artwork placeholder
        Spacer(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.18f)
                .background(brush)
        )
        Column(modifier = Modifier.padding(horizontal = 11.dp, vertical = 10.dp)) {
            // Title and subtitle placeholders
            Spacer(
                Modifier
                    .fillMaxWidth(0.66f)
                    .height(14.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(brush)
            )
            Spacer(
                Modifier
                    .padding(top = 6.dp)
                    .fillMaxWidth(0.9f)
                    .height(11.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(brush)
            )
        }
    }
}

@Composable
fun FeaturedTrackSection(
    track: MusicFeaturedTrack?,
    moreTracks: List<MusicFeaturedTrack>,
    isLoading: Boolean,
    showRetry: Boolean,
    playerState: MusicPlayerUiState,
    onRetry: () -> Unit,
    onTrackClick: (MusicFeaturedTrack) -> Unit,
) {
    Column(modifier = Modifier.padding(bottom = 10.dp)) {
        SectionTitle(
            stringResource(StringIds.featuredTrackTitle),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        // Branch order matters: a track that is already loaded stays visible while reloading or
        // after a failure. The shimmer and the full-panel retry show only when there is no track
        // at all.
        if (isLoading && track == null) {
            FeaturedTrackShimmer()
        } else if (showRetry && track == null) {
            RetryPanel(onRetry)
        } else if (track == null) {
            EmptySectionMessage(stringResource(StringIds.featuredTrackEmpty))
        } else {
            // Only the track whose id matches the player's current id is marked active. The
            // playing and buffering flags are passed as they are.
            FeaturedTrackSpotlight(
                track,
                playerState.currentTrackId == track.trackId,
                playerState.isPlaying,
                playerState.isBuffering,
                { invokeTrackAction(onTrackClick, track) }
            )
            // An empty list adds no row, so the fixed 158dp height and the top padding take no
            // space.
            if (!moreTracks.isEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(featuredRowHeight)
                        .withLayoutOffset(featuredRowEdgePadding),
                    contentPadding = PaddingValues(horizontal = featuredRowEdgePadding),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    addFeaturedTrackItems(moreTracks, playerState, onTrackClick, this)
                }
            }
            // When a track is present, a failed refresh adds the retry panel below the content
            // instead of replacing it.
            if (showRetry) {
                RetryPanel(onRetry)
            }
        }
    }
}

@Composable
fun RemixHeroShimmer() {
    val brush = rememberHomeShimmerBrush()
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(remixHeroHeight)
            .clip(RoundedCornerShape(22.dp))
            .background(brush)
    )
}

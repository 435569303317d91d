package app.music

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

internal val cardCornerShape = RoundedCornerShape(18.dp)
private val sectionSpacing = 14.dp
// ─── Public composable ────────────────────────────────────────────────────

@Composable
fun MusicHomeScreen(
    viewModel: MusicSearchViewModel,
    playerState: MusicPlayerState,
    remixesEnabled: Boolean,
    onOpenPlatform: (MusicPlatform) -> Unit,
    onOpenAlbum: (MusicFeaturedAlbum) -> Unit,
    onPlayFeaturedTrack: (MusicFeaturedTrack) -> Unit,
    onPlayRemix: (MusicRemix) -> Unit,
    onOpenRemixArchive: () -> Unit,
) {
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    var standaloneShowSubscriptionDialog by remember { mutableStateOf(false) }
    var standalonePreviewSelectionId by remember { mutableStateOf<String?>(null) }
    // The preview only looks at the first five remixes. It falls back to the first of them when
    // nothing is selected or the selected id has left that window, and it is null when there are
    // no remixes.
    val standalonePreviewTrack = state.remixes.take(5).let { visibleTracks ->
        visibleTracks.firstOrNull { it.id == standalonePreviewSelectionId } ?: visibleTracks.firstOrNull()
    }
    // Prefers the track's own selectionId and otherwise builds "remix:<id>", so the artwork colour
    // is keyed per track. It stays null when there is no preview track.
    val standaloneEffectiveSelectionId =
        standalonePreviewTrack?.selectionId ?: standalonePreviewTrack?.id?.let { "remix:$it" }
    val standalonePreviewArtworkUri = standalonePreviewTrack?.artworkUrl
    val standalonePreviewColor by rememberArtworkColor(standaloneEffectiveSelectionId, standalonePreviewArtworkUri)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MusicDefaults.defaultStyle.screenBackground)
            .background(createGradientBrush(standalonePreviewColor)),
    ) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                start = sectionSpacing,
                top = 14.dp,
                end = sectionSpacing,
                bottom = bottomContentPadding(),
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "remixSection") {
                RemixSection(
                    state.remixes,
                    state.isLoadingRemixes,
                    state.hasRemixError,
                    playerState,
                    remixesEnabled,
                    { standalonePreviewSelectionId = it.id },
                    { viewModel.onEvent(MusicSearchEvent.RefreshRemixes) },
                    { remix ->
                        // The first two remixes stay playable without remixes enabled.
                        val isFreeRemix = state.remixes.take(2).any { it.id == remix.id }
                        // Remixes beyond the first two open the subscription dialog instead of
                        // playing while remixes are disabled.
                        if (!remixesEnabled && !isFreeRemix) {
                            standaloneShowSubscriptionDialog = true
                        } else {
                            onPlayRemix(remix)
                        }
                    },
                    onOpenRemixArchive,
                )
            }
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "featuredTrackSection") {
                FeaturedTrackSection(
                    state.featuredTrack,
                    state.featuredTracks,
                    state.isLoadingFeaturedTrack,
                    state.hasFeaturedTrackError,
                    playerState,
                    { viewModel.onEvent(MusicSearchEvent.RefreshFeaturedTrack) },
                    onPlayFeaturedTrack,
                )
            }
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "featuredAlbumSection") {
                FeaturedAlbumSection(
                    state.featuredAlbum,
                    state.featuredAlbumTracks,
                    state.isLoadingFeaturedAlbum,
                    state.hasFeaturedAlbumError,
                    { viewModel.onEvent(MusicSearchEvent.RefreshFeaturedAlbum) },
                    onOpenAlbum,
                )
            }
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "sectionHeader") {
                PlatformSectionHeader()
            }
            // Loading is checked before error, so a stale error flag is hidden while a reload is
            // in progress.
            if (state.isLoadingPlatforms) {
                // Six placeholders fill three rows of the two-column grid.
                items(6) {
                    PlatformPlaceholderCard()
                }
            } else if (state.hasPlatformError) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    PlatformsErrorItem(viewModel)
                }
            } else {
                val platforms = state.platforms
                items(
                    platforms,
                    key = { it.id },
                    contentType = { "platform" },
                ) { platform ->
                    musicPlatformCard(platform) { onOpenPlatform(platform) }
                }
            }
        }
    }

    // The dialog sits outside the Box, and dismissing it clears the flag that shows it.
    if (standaloneShowSubscriptionDialog) {
        musicSubscriptionDialog { standaloneShowSubscriptionDialog = false }
    }
}

/**
 * Measures the content [padding] wider on each side and shifts it left, so it
 * extends past the horizontal padding of its parent.
 */
fun Modifier.ignoreHorizontalPadding(padding: Dp): Modifier = layout { measurable, constraints ->
    val extra = padding.roundToPx()
    // Only bounded widths are widened. With extra = 40px and maxWidth = 1000, the content is
    // measured at up to 1080px.
    val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth + extra * 2 else constraints.maxWidth
    val placeable = measurable.measure(constraints.copy(minWidth = 0, maxWidth = maxWidth))
    // Reports the parent's width rather than the wider placeable's, so neighbours are laid out as
    // if nothing grew. Placing at -extra spills the extra width equally past both sides.
    layout(constraints.maxWidth, placeable.height) {
        placeable.place(-extra, 0)
    }
}

@Composable
private fun rememberHomeShimmerBrush(): Brush {
    val transition = rememberInfiniteTransition(label = "musicHomeShimmer")

    // The highlight sweeps from -700 to 1400px in 1250ms, then jumps back to the start. The range
    // extends past both ends so the band enters and leaves off-screen.
    val offset by transition.animateFloat(
        initialValue = -700f,
        targetValue = 1400f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = 1250,
                easing = LinearEasing,
            ),
            repeatMode = RepeatMode.Restart,
        ),
        label = "musicHomeShimmerOffset",
    )

    val colors = listOf(
        MusicDefaults.defaultStyle.shimmerBase,
        MusicDefaults.defaultStyle.shimmerHighlight,
        MusicDefaults.defaultStyle.shimmerBase,
    )

    // The diagonal band runs from (offset - 420, 0) to (offset, 420), with the highlight colour at
    // its middle.
    return Brush.linearGradient(
        colors = colors,
        start = Offset(offset - 420f, 0f),
        end = Offset(offset, 420f),
    )
}

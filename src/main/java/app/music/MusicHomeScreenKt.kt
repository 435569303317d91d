/*
 * Builds a music home screen in Jetpack Compose: a two-column lazy grid with full-width rows for a
 * remix section, a featured track section and a featured album section, followed by platform
 * tiles. Data comes from the view model's uiState, collected with lifecycle awareness, and passes
 * down into the section composables. User actions go back up as FeaturedIntent retries or as the
 * navigation and playback callbacks the caller supplies. Each section uses the same order of
 * checks to choose a loading shimmer, an error, an empty message or content. The shimmer brush,
 * the left-to-right layout override and the edge-to-edge row modifier are shared across sections.
 */
package app.music

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ids.StringIds
import app.palette.AppColors
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import app.palette.BodyFontFamily
import app.theme.CaptionFontFamily
import coil.compose.AsyncImage
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform
import app.palette.appFontFamily
import icons.Drawables
import kotlin.math.abs
import strings.Strings
import app.palette.MusicFontFamily

// Shrinks and fades a page the further it sits from its settled position.
internal fun GraphicsLayerScope.applyZoomLayer(pageOffset: Float) {
    // pageOffset is the distance in pages from the settled position, in either direction. Clamping
    // keeps anything a page or more away at the minimum. For example, an offset of 0.5 gives
    // progress 0.5, scale 0.95 and alpha 0.775. An offset of 1.2 clamps to progress 0, giving
    // scale 0.9 and alpha 0.55.
    val progress = (1f - abs(pageOffset)).coerceIn(0f, 1f)
    // lerp runs from the far value at progress 0 to full size at progress 1, so a settled page
    // draws unchanged.
    val scale = lerp(0.9f, 1f, progress)
    scaleX = scale
    scaleY = scale
    alpha = lerp(0.55f, 1f, progress)
}

/**
 * Shows the single highlighted track as a wide card: a round play or playback-indicator button,
 * the title and album text, and artwork on the right. The accent colour comes from the artwork
 * palette when one is available, otherwise from the default style.
 */
@Composable
private fun FeaturedTrackSpotlight(
    track: MusicFeaturedTrack,
    isActive: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit
) {
    val shape = RoundedCornerShape(20.dp)
    val trackType = track.albumTypeOrNull()
    // The playback look applies only when this card's track is the current one and the player is
    // playing or buffering. A paused current track therefore shows the plain play icon and the
    // thin outline.
    val isPlaybackActive = isActive && (isPlaying || isBuffering)
    // Delegated State: when the palette changes, the card recomposes and picks up the new accent.
    val accentArtwork by rememberMusicArtworkPalette(
        track.imageId,
        track.imageId?.let(::buildImageUrl)
    )
    // Until a palette is available, or when it is null, the accent falls back to the default
    // style's accent.
    val accentColor = accentArtwork?.spotlight ?: MusicDefaults.defaultStyle.accent

    // The card keeps a left-to-right layout regardless of the locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Two backgrounds are stacked: the solid style background first, then a horizontal
        // gradient from the surface colour to the accent at 16% alpha. The translucent end
        // therefore tints the solid colour instead of showing through to whatever lies behind the
        // card.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(MusicDefaults.defaultStyle.background)
                .background(
                    Brush.horizontalGradient(
                        0f to MusicDefaults.defaultStyle.surface,
                        1f to accentColor.copy(alpha = 0.16f)
                    )
                )
                .albumTypeAccent(trackType)
                .border(
                    width = if (isPlaybackActive) 2.dp else 1.dp,
                    color = if (isPlaybackActive) MusicDefaults.defaultStyle.accent else MusicDefaults.defaultStyle.outline,
                    shape = shape
                )
                .clickable(onClick = onClick)
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(modifier = Modifier.size(48.dp), contentAlignment = Alignment.Center) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .clip(CircleShape)
                        .background(if (isPlaybackActive) MusicDefaults.defaultStyle.accent else accentColor),
                    contentAlignment = Alignment.Center
                ) {
                    // The indicator receives both flags, so buffering and playing can be shown
                    // differently inside the same circle.
                    if (isPlaybackActive) {
                        MusicPlaybackIndicator(isPlaying, isBuffering, MusicDefaults.defaultStyle.onAccent)
                    } else {
                        Icon(
                            painter = painterResource(R.drawable.ic_play),
                            contentDescription = stringResource(R.string.music_play_cd),
                            modifier = Modifier.size(19.dp),
                            tint = MusicDefaults.defaultStyle.onAccent
                        )
                    }
                }
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(start = 12.dp, end = 12.dp)
            ) {
                // Long titles wrap to two lines before ellipsizing. The album title and platform
                // row below stay on one line.
                Text(
                    text = track.title,
                    color = MusicDefaults.defaultStyle.textPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = MusicFontFamily,
                    lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
                Text(
                    text = track.albumTitle,
                    modifier = Modifier.padding(top = 4.dp),
                    color = MusicDefaults.defaultStyle.textSecondary,
                    fontSize = 12.sp,
                    fontFamily = MusicFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    modifier = Modifier.padding(top = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    MusicAlbumTypeGlyph(trackType, size = 11.dp)
                    FeaturedPlatformText(track.publishedPlatformTitles)
                }
            }

            // The artwork URL is built again from the same imageId that fed the palette, so the
            // colour and the picture come from one image.
            MusicArtwork(
                imageUrl = track.imageId?.let(::buildImageUrl),
                size = 112.dp,
                shape = RoundedCornerShape(14.dp),
                trackType = trackType,
                contentDescription = track.title
            )
        }
    }
}

/**
 * Draws the remix area: a "see all" header, a cassette header and then exactly one of a shimmer,
 * an error, an empty message or the pager. Loading wins over error only while the list is empty.
 * Once remixes exist, the pager stays and an error only adds a retry message below it.
 */
@Composable
private fun RemixSection(
    remixes: List<RemixTrack>,
    isLoading: Boolean,
    hasError: Boolean,
    playerState: MusicPlayerUiState,
    isPlaybackLoading: Boolean,
    onRemixClick: (RemixTrack) -> Unit,
    onRetry: () -> Unit,
    onRemixLongClick: (RemixTrack) -> Unit,
    onSeeAll: () -> Unit,
    onOpenCassettes: () -> Unit,
) {
    Column(modifier = Modifier.padding(bottom = 10.dp)) {
        val title = stringResource(R.string.music_remix_title)
        // No "see all" label is offered during the first load, when nothing exists to list yet.
        // After data arrives the label shows, even while a refresh is loading.
        val actionLabel = if (isLoading && remixes.isEmpty()) {
            null
        } else {
            stringResource(R.string.music_section_see_all)
        }
        MusicSectionHeader(title = title, subTitle = actionLabel, onClick = onSeeAll)
        MusicSectionHeader(title = stringResource(R.string.cassetteLabel), subTitle = stringResource(R.string.music_cassette_open), onClick = onOpenCassettes)
        Spacer(modifier = Modifier.height(10.dp))
        when {
            isLoading && remixes.isEmpty() -> RemixHeroShimmer()
            hasError && remixes.isEmpty() -> MusicErrorState(onRetry)
            remixes.isEmpty() -> MusicEmptyState(stringResource(R.string.music_remix_empty))
            else -> {
                // Only the first five remixes reach the pager. MusicHomeScreen also limits its
                // preview lookup to five, so the two stay in line.
                RemixPager(remixes.take(5), playerState, isPlaybackLoading, onRemixClick, onRemixLongClick)
                if (hasError) {
                    MusicErrorState(onRetry)
                }
            }
        }
    }
}

val MusicTileShape = RoundedCornerShape(18.dp)

/**
 * Draws one full-size remix card: an enlarged cover (or a placeholder icon), a darkening vertical
 * gradient, a bottom row with a status circle and text, and a top-right badge while active. The
 * scale argument is not a zoom factor but a sideways shift, given as a fraction of the cover's
 * width.
 */
@Composable
fun RemixSlide(
    remix: RemixTrack,
    isActive: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    hasError: Boolean,
    scale: Float,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val cardShape = RoundedCornerShape(22.dp)
    val style = MusicDefaults.defaultStyle
    Box(
        modifier = modifier
            .fillMaxSize()
            .clip(cardShape)
            .background(style.cardBackground)
            .border(1.dp, style.borderColor, cardShape)
            .clickable(onClick = onClick),
    ) {
        val coverUrl = remix.coverUrl
        // A null cover URL falls back to a centred placeholder icon on the card background.
        if (coverUrl != null) {
            AsyncImage(
                model = coverUrl,
                contentDescription = remix.title,
                modifier = Modifier
                    .fillMaxSize()
                    .graphicsLayer {
                        // Enlarged cover, shifted sideways by a fraction of its width
                        scaleX = 1.18f
                        scaleY = 1.18f
                        // Because the cover is scaled by 1.18, it overhangs each side by 9% of its
                        // width. Shifts of up to 0.09 in either direction therefore keep the card
                        // covered. For example, scale 0.05 on a 300px cover moves it 15px right.
                        translationX = scale * size.width
                    }
                    .coverOverlay(0.05f),
                contentScale = ContentScale.Crop,
            )
        } else {
            Icon(
                painter = painterResource(Drawables.remixPlaceholder),
                contentDescription = null,
                tint = style.placeholderColor,
                modifier = Modifier
                    .size(42.dp)
                    .align(Alignment.Center),
            )
        }
        // This gradient overlay is drawn after the cover and before the text, so the title stays
        // readable over bright artwork.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0.0f to Color(style.gradientStart.value),
                        0.42f to Color(style.gradientMiddle.value),
                        1.0f to Color(style.gradientEnd.value),
                    ),
                ),
        )
        Row(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .fillMaxWidth()
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(if (isActive) style.highlightColor else style.surfaceColor),
                contentAlignment = Alignment.Center,
            ) {
                // The playback indicator appears only in this combination; every other case shows
                // the active or inactive icon with its matching description.
                if (!isActive && isPlaying) {
                    MusicPlaybackIndicator(
                        isPlaying,
                        isBuffering,
                        style.playingColor,
                    )
                } else {
                    val labelIcon = painterResource(if (isActive) Drawables.remixActive else Drawables.remixInactive)
                    val labelText = if (isActive) {
                        stringResource(Strings.remixActiveDescription)
                    } else {
                        stringResource(Strings.remixInactive)
                    }
                    Icon(
                        painter = labelIcon,
                        contentDescription = labelText,
                        tint = if (isActive) style.titleColor else style.playingColor,
                        modifier = Modifier.size(20.dp),
                    )
                }
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    text = remix.title,
                    color = style.titleColor,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = appFontFamily,
                    lineHeight = 21.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
                // The status word and the formatted creation date are joined by a bullet with two
                // spaces on each side, on a single ellipsized line.
                Text(
                    text = listOf(
                        if (isActive) stringResource(Strings.remixActiveStatus) else stringResource(Strings.remixInactive),
                        formatDate(remix.dateCreated),
                    ).joinToString("  \u2022  "),
                    color = if (isActive) style.subtitleColor else style.textSecondary,
                    fontSize = 11.sp,
                    fontFamily = appFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    modifier = Modifier.padding(top = 3.dp),
                )
            }
        }
        // The pill badge shows only on active cards. The 999dp corner radius is larger than any
        // badge height, so the ends are fully rounded.
        if (isActive) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .clip(RoundedCornerShape(999.dp))
                    .background(style.highlightColor)
                    .padding(horizontal = 9.dp, vertical = 4.dp),
            ) {
                Text(
                    text = "Pro",
                    color = style.titleColor,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}

/**
 * Public tile for one extra featured track in the horizontal row. It works out whether to show
 * playback state and hands the drawing to featuredTrackTileContent.
 */
@Composable
fun FeaturedTrackTile(
    track: MusicFeaturedTrack,
    isCurrent: Boolean,
    isPlaying: Boolean,
    isBuffering: Boolean,
    onClick: () -> Unit,
) {
    // Same rule as the spotlight card: this track must be the current one and be playing or
    // buffering.
    val showPlaybackState = isCurrent && (isPlaying || isBuffering)
    // The tile is always laid out left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        featuredTrackTileContent(onClick, track, showPlaybackState, isPlaying, isBuffering)
    }
}

// ─── Public composable ────────────────────────────────────────────────────

@Composable
fun MusicHomeScreen(
    viewModel: FeaturedMusicViewModel,
    playerState: MusicPlayerUiState,
    remixesEnabled: Boolean,
    onOpenPlatform: (MusicPlatform) -> Unit,
    onOpenAlbum: (MusicFeaturedAlbum) -> Unit,
    onPlayFeaturedTrack: (MusicFeaturedTrack) -> Unit,
    onPlayRemix: (MusicRemix) -> Unit,
    onOpenRemixArchive: () -> Unit,
    onOpenCassettes: () -> Unit = {},
) {
    // The state follows the lifecycle, so collection pauses while the screen is below the started
    // state.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // Both flags use remember without saving, so they reset when the screen leaves composition.
    var standaloneShowSubscriptionDialog by remember { mutableStateOf(false) }
    var standalonePreviewSelectionId by remember { mutableStateOf<String?>(null) }
    // Picks which remix tints the screen background. It is the remix whose id was last tapped, if
    // it is still among the first five, otherwise the first remix. For example, with remixes a to
    // f and f selected, the preview falls back to a. An empty list gives null.
    val standalonePreviewTrack = state.remixes.take(5).let { visibleTracks ->
        visibleTracks.firstOrNull { it.id == standalonePreviewSelectionId } ?: visibleTracks.firstOrNull()
    }
    val standaloneEffectiveSelectionId =
        standalonePreviewTrack?.remixKey()
    val standalonePreviewArtworkUri = standalonePreviewTrack?.coverUrl
    // The palette is keyed by the chosen remix's key and cover, so switching remixes re-reads the
    // colours used by the background gradient.
    val standalonePreviewColor by rememberMusicArtworkPalette(standaloneEffectiveSelectionId, standalonePreviewArtworkUri)
    // The gradient is drawn over the solid screen colour, so the preview tint blends with a known
    // base.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(MusicDefaults.defaultStyle.screenBackground)
            .background(createGradientBrush(standalonePreviewColor)),
    ) {
        // Two fixed columns. Section items span the whole row, while each platform tile takes one
        // cell, so platforms show two per row. The bottom padding leaves room for the player bar
        // reserved height.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .fillMaxWidth(),
            contentPadding = PaddingValues(
                start = sectionSpacing,
                top = 14.dp,
                end = sectionSpacing,
                bottom = MusicBarReservedHeight,
            ),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "remixSection") {
                // Arguments are positional, so their order must match RemixSection's parameter
                // list exactly. A tap on a card only changes the background preview; the separate
                // callback decides whether to play.
                RemixSection(
                    state.remixes,
                    state.remixesLoading,
                    state.remixesError,
                    playerState,
                    remixesEnabled,
                    { standalonePreviewSelectionId = it.id },
                    { viewModel.handleIntent(FeaturedIntent.RetryRemixes) },
                    { remix ->
                        // The first two remixes stay playable without remixes enabled.
                        val isFreeRemix = state.remixes.take(2).any { it.id == remix.id }
                        if (!remixesEnabled && !isFreeRemix) {
                            standaloneShowSubscriptionDialog = true
                        } else {
                            onPlayRemix(remix)
                        }
                    },
                    onOpenRemixArchive,
                    onOpenCassettes,
                )
            }
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "featuredTrackSection") {
                FeaturedTrackSection(
                    state.featuredTrack,
                    state.featuredTracks,
                    state.featuredTracksLoading,
                    state.featuredTracksError,
                    playerState,
                    { viewModel.handleIntent(FeaturedIntent.RetryFeaturedTracks) },
                    onPlayFeaturedTrack,
                )
            }
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "featuredAlbumSection") {
                FeaturedAlbumSection(
                    state.featuredAlbum,
                    state.featuredAlbums,
                    state.featuredAlbumsLoading,
                    state.featuredAlbumsError,
                    { viewModel.handleIntent(FeaturedIntent.RetryFeaturedAlbums) },
                    onOpenAlbum,
                )
            }
            item(span = { GridItemSpan(maxLineSpan) }, contentType = "sectionHeader") {
                MusicSectionHeader(stringResource(StringIds.music_platform_section_title))
            }
            // Loading shows six placeholder cells, which is three rows in the two-column grid. An
            // error shows one full-width retry item. Only the loaded state lists platforms.
            if (state.isLoading) {
                items(6, itemContent = MusicHomeSingletons.itemPlaceholder)
            } else if (state.hasError) {
                item(span = { GridItemSpan(maxLineSpan) }) {
                    RetryLoadItem(viewModel)
                }
            } else {
                val platforms = state.platforms
                // Platform ids become the lazy keys, so they must be unique within the list, as
                // Compose lazy layouts require distinct keys.
                items(
                    platforms,
                    key = { it.id },
                    contentType = { "platform" },
                ) { platform ->
                    PlatformTile(platform) { onOpenPlatform(platform) }
                }
            }
        }
    }

    // The dialog sits outside the grid so it does not scroll with it. Dismissing it clears the
    // flag, which removes it from composition.
    if (standaloneShowSubscriptionDialog) {
        MusicSubscriptionDialog { standaloneShowSubscriptionDialog = false }
    }
}

/**
 * Measures the content [padding] wider on each side and shifts it left, so it
 * extends past the horizontal padding of its parent.
 */
fun Modifier.ignoreHorizontalPadding(padding: Dp): Modifier = layout { measurable, constraints ->
    val extra = padding.roundToPx()
    // The extra width is added once for each side. With padding 14dp at density 2, extra is 28px,
    // so a 360px maximum becomes 416px. Unbounded widths are left as they are, but the content is
    // still shifted.
    val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth + extra * 2 else constraints.maxWidth
    // minWidth is reset to 0 so the child may measure narrower than the incoming minimum.
    val placeable = measurable.measure(constraints.copy(minWidth = 0, maxWidth = maxWidth))
    // The modifier reports the parent's original width, so siblings are laid out as if nothing
    // were widened.
    layout(constraints.maxWidth, placeable.height) {
        // A negative x places the widened child so it starts extra pixels before the parent's left
        // edge.
        placeable.place(-extra, 0)
    }
}

/**
 * Returns a diagonal gradient brush whose bright band sweeps continuously across the placeholder.
 * Each caller gets its own infinite transition, and every placeholder drawn inside one caller
 * shares that caller's brush.
 */
@Composable
internal fun rememberHomeShimmerBrush(): Brush {
    val transition = rememberInfiniteTransition(label = "musicHomeShimmer")

    // The offset moves linearly from -700 to 1400 px in 1250 ms and then jumps back to the start.
    // That range lets the band enter from off-screen on the left and leave past the right of
    // typical widths.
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

    // Base, highlight, base: the highlight sits in the middle of the gradient, so a single bright
    // stripe passes between dull edges.
    val colors = listOf(
        MusicDefaults.defaultStyle.shimmerBase,
        MusicDefaults.defaultStyle.shimmerHighlight,
        MusicDefaults.defaultStyle.shimmerBase,
    )

    // The gradient runs 420px across and 420px down, ending at the current offset, which tilts the
    // stripe diagonally. At offset 0 it runs from (-420, 0) to (0, 420).
    return Brush.linearGradient(
        colors = colors,
        start = Offset(offset - 420f, 0f),
        end = Offset(offset, 420f),
    )
}

val FeaturedCardShape = RoundedCornerShape(18.dp)
/**
 * Used both as the album row's content padding and as the width the row reaches past its parent,
 * so the first card lines up with the other content.
 */
val HorizontalContentPadding = 14.dp
val AlbumPosterSize = 132.dp
val FeaturedAlbumRowHeight = 174.dp

/**
 * These span helpers make an item fill the whole grid row, whatever the column count.
 */
fun LazyGridItemSpanScope.featuredAlbumSectionSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

fun LazyGridItemSpanScope.retryLoadSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

fun LazyGridItemSpanScope.remixSectionSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

/**
 * Grid-item wrapper for the album section. It reads the given State on each composition and
 * converts the clicked featured album with toAlbum before handing it on.
 */
@Composable
fun LazyGridItemScope.FeaturedAlbumSectionItem(
    viewModel: FeaturedMusicViewModel,
    onOpenAlbum: (MusicAlbum) -> Unit,
    state: State<FeaturedMusicState>,
) {
    FeaturedAlbumSection(
        album = state.value.featuredAlbum,
        albums = state.value.featuredAlbums,
        isLoading = state.value.featuredAlbumsLoading,
        hasError = state.value.featuredAlbumsError,
        onRetry = { viewModel.handleIntent(FeaturedIntent.RetryFeaturedAlbums) },
        onAlbumClick = { onOpenAlbum(it.toAlbum()) },
    )
}

@Composable
fun LazyGridItemScope.RetryLoadItem(viewModel: FeaturedMusicViewModel) {
    // Sends the general Retry intent, unlike the section-specific retries the sections send.
    MusicErrorState(onRetry = { viewModel.handleIntent(FeaturedIntent.Retry) })
}

/**
 * Fixed-width poster card for the horizontal album row: square artwork with a track-count caption
 * over a fade, then the title and the first platform name.
 */
@Composable
fun AlbumPosterCard(album: MusicFeaturedAlbum, onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    val albumType = album.albumTypeOrNull()
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = Modifier
                .width(AlbumPosterSize)
                .clip(shape)
                .clickable(onClick = onClick),
        ) {
            Box(modifier = Modifier.size(AlbumPosterSize)) {
                MusicArtwork(
                    imageUrl = album.imageId?.let { buildImageUrl(it) },
                    size = AlbumPosterSize,
                    shape = shape,
                    trackType = albumType,
                    contentDescription = album.title,
                )
                // A 46dp fade from transparent to the app background sits under the track-count
                // text, so the caption stays readable over any artwork.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(46.dp)
                        .background(
                            Brush.verticalGradient(
                                0f to Color.Transparent,
                                1f to AppColors.backgroundColor,
                            ),
                        ),
                )
                Text(
                    text = stringResource(R.string.album_track_count, album.trackCount),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, bottom = 8.dp),
                    color = AppColors.captionText,
                    fontSize = 10.sp,
                    fontFamily = CaptionFontFamily,
                )
            }
            Text(
                text = album.title,
                modifier = Modifier.padding(top = 7.dp),
                color = AppColors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = BodyFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = album.publishedPlatformTitles.firstOrNull() ?: "",
                modifier = Modifier.padding(top = 2.dp),
                color = AppColors.textSecondary,
                fontSize = 10.sp,
                fontFamily = BodyFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Draws the featured album section using the same order of checks as the track section. A shimmer,
 * an error or an empty message shows only while no spotlight album exists. Once one exists, the
 * spotlight, the optional poster row and, when an error is present, a retry are shown together.
 */
@Composable
fun FeaturedAlbumSection(
    album: MusicFeaturedAlbum?,
    albums: List<MusicFeaturedAlbum>,
    isLoading: Boolean,
    hasError: Boolean,
    onRetry: () -> Unit,
    onAlbumClick: (MusicFeaturedAlbum) -> Unit,
) {
    Column(modifier = Modifier.padding(bottom = 10.dp)) {
        MusicSectionHeader(
            stringResource(R.string.featured_albums_title),
            Modifier.padding(bottom = 10.dp),
        )
        if (isLoading && album == null) {
            FeaturedAlbumShimmer()
        } else if (hasError && album == null) {
            MusicErrorState(onRetry = onRetry)
        } else if (album == null) {
            MusicEmptyState(stringResource(R.string.featured_albums_empty))
        } else {
            FeaturedAlbumSpotlight(album, { onAlbumClick(album) })
            if (albums.isNotEmpty()) {
                // Content padding and the widening modifier use the same value, so posters can
                // scroll out to the parent's edges while resting aligned with the section content.
                LazyRow(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(FeaturedAlbumRowHeight)
                        .ignoreHorizontalPadding(HorizontalContentPadding),
                    contentPadding = PaddingValues(horizontal = HorizontalContentPadding),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(albums) { item ->
                        AlbumPosterCard(item) { onAlbumClick(item) }
                    }
                }
            }
            // Retry stays visible below the loaded album while an error is reported.
            if (hasError) {
                MusicErrorState(onRetry = onRetry)
            }
        }
    }
}

fun platformTileContentType(platform: MusicPlatform): Any = "platformTile"

val albumCardShape = RoundedCornerShape(18.dp)

/**
 * Lazy-list builder for album posters keyed by album id. Ids must be unique within the list, as
 * lazy keys must be distinct. All cards share one content type, so their compositions can be
 * reused.
 */
fun LazyListScope.featuredAlbumsRow(
    albums: List<MusicFeaturedAlbum>,
    onAlbumClick: (MusicFeaturedAlbum) -> Unit,
) {
    items(
        items = albums,
        key = { album -> album.id },
        contentType = { "albumPosterCard" },
    ) { album ->
        AlbumPosterCard(
            album = album,
            onClick = { onAlbumClick(album) },
        )
    }
}

/**
 * Placeholder shaped like the album section: a 150dp spotlight block and three poster blocks. They
 * all share one brush, so the stripe moves across them in step.
 */
@Composable
fun FeaturedAlbumShimmer() {
    val shimmerBrush = rememberHomeShimmerBrush()
    Column {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(150.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(shimmerBrush),
        )
        LazyRow(
            modifier = Modifier
                .padding(top = 12.dp)
                .height(sectionHeight)
                .ignoreHorizontalPadding(sectionSpacing),
            contentPadding = PaddingValues(horizontal = sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            userScrollEnabled = false,
        ) {
            shimmerRowContent(shimmerBrush = shimmerBrush, scope = this)
        }
    }
}

/**
 * Takes the list scope as an argument instead of as a receiver, so it is called with the row's own
 * scope. It adds three fixed placeholder items.
 */
fun shimmerRowContent(
    shimmerBrush: Brush,
    scope: LazyListScope,
) {
    scope.items(3) {
        Spacer(
            modifier = Modifier
                .width(albumArtSize)
                .height(sectionHeight)
                .clip(RoundedCornerShape(16.dp))
                .background(shimmerBrush),
        )
    }
}

/**
 * Resolves the data the spotlight card needs, then delegates its drawing. The album type falls
 * back to OTHERS, and the ambient colour falls back to the default style when no palette is
 * available.
 */
@Composable
fun FeaturedAlbumSpotlight(
    album: MusicFeaturedAlbum,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(20.dp)
    val spotlight = album.albumTypeOrNull() ?: AlbumType.OTHERS
    // The palette State is read here through readAlbumArt, so this composable recomposes when the
    // palette changes.
    val palette = readAlbumArt(
        rememberMusicArtworkPalette(album.imageId, album.imageId?.let { buildImageUrl(it) }),
    )
    val ambient = palette?.ambient ?: MusicDefaults.DefaultStyle.Ambient

    // The spotlight layout is always drawn left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        FeaturedAlbumSpotlightContent(album, shape, ambient, spotlight, onClick)
    }
}

/**
 * Backdrop for a platform logo: a faint ambient gradient, a 5%-alpha enlarged copy of the logo and
 * the real logo on top. The real logo is inset by logoSize on every side; for example, a 120dp
 * stage with 24dp padding leaves a 72dp logo area.
 */
@Composable
fun PlatformArtStage(
    iconResId: Int,
    name: String,
    modifier: Modifier = Modifier,
    logoSize: Dp = 24.dp,
) {
    Box(modifier = modifier) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        0f to MusicDefaults.DefaultStyle.Ambient.copy(alpha = 0.1f),
                        1f to MusicDefaults.DefaultStyle.Background,
                    ),
                ),
        )

        // Faint enlarged copy of the logo behind the main one
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .graphicsLayer { applyCardTransform(this) },
            contentScale = ContentScale.Fit,
            alpha = 0.05f,
        )

        // Only this copy carries the platform name as its description; the faint copy has none, so
        // the logo is announced once.
        Image(
            painter = painterResource(id = iconResId),
            contentDescription = name,
            modifier = Modifier
                .fillMaxSize()
                .padding(logoSize),
            contentScale = ContentScale.Fit,
        )
    }
}

// Enlarges the layer and shifts it toward the top-right corner
fun applyCardTransform(layer: GraphicsLayerScope) {
    // The layer is drawn at 2.1 times its size, then moved right by 28% of its width and up by 22%
    // of its height. On a 200 by 100 px layer that is 56px right and 22px up.
    layer.scaleX = 2.1f
    layer.scaleY = 2.1f
    layer.translationX = layer.size.width * 0.28f
    layer.translationY = -layer.size.height * 0.22f
}

/**
 * These helpers only read or write a State's value. When called during composition, the read
 * subscribes the caller to later changes.
 */
fun readAlbumArt(state: State<MusicArtworkPalette?>): MusicArtworkPalette? = state.value

fun readColor(state: State<Color>): Color = state.value

fun readFlag(state: MutableState<Boolean>): Boolean = state.value

fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

fun readString(state: MutableState<String>): String = state.value

fun setString(state: MutableState<String>, value: String) {
    state.value = value
}

/**
 * Resets the flag to false through setFlag.
 */
fun clearState(state: MutableState<Boolean>) {
    setFlag(state, false)
}

val featuredRowEdgePadding = 14.dp

val cardWidthLarge = 236.dp

/**
 * Height of the remix loading placeholder.
 */
val remixHeroHeight = 214.dp

val cardWidthMedium = 132.dp

val cardWidthSmall = 116.dp

/**
 * Fixed height of the featured track row, used by the section's LazyRow.
 */
val featuredRowHeight = 158.dp

/**
 * Placeholder for one platform tile: an artwork block at aspect ratio 1.18 over two rounded text
 * bars. On a 150dp-wide tile the artwork block is about 127dp tall. All three blocks share one
 * brush.
 */
@Composable
fun PlatformTileShimmer() {
    val brush = rememberHomeShimmerBrush()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(cardCornerShape)
            .background(MusicDefaults.defaultStyle.surface)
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

/**
 * Featured track area. A shimmer, a retry or an empty message shows only while no spotlight track
 * exists. Otherwise the spotlight, the row of more tracks and, when showRetry is set, a retry
 * message appear together.
 */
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
        MusicSectionHeader(
            stringResource(StringIds.featuredTrackTitle),
            modifier = Modifier.padding(bottom = 10.dp)
        )
        if (isLoading && track == null) {
            FeaturedTrackShimmer()
        } else if (showRetry && track == null) {
            MusicErrorState(onRetry)
        } else if (track == null) {
            MusicEmptyState(stringResource(StringIds.featuredTrackEmpty))
        } else {
            // A card counts as current only when the player's trackId equals its own. The playing
            // and buffering flags are passed for every card, and each card combines them with its
            // own current check.
            FeaturedTrackSpotlight(
                track,
                playerState.trackId == track.trackId,
                playerState.isPlaying,
                playerState.isBuffering,
                { onTrackClick(track) }
            )
            if (!moreTracks.isEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(featuredRowHeight)
                        .ignoreHorizontalPadding(featuredRowEdgePadding),
                    contentPadding = PaddingValues(horizontal = featuredRowEdgePadding),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // Tracks are keyed by trackId, which must be unique within moreTracks. Each
                    // tile repeats the current-track check against the player.
                    items(moreTracks, key = MusicFeaturedTrack::trackId) { FeaturedTrackTile(it, playerState.trackId == it.trackId, playerState.isPlaying, playerState.isBuffering) { onTrackClick(it) } }
                }
            }
            if (showRetry) {
                MusicErrorState(onRetry)
            }
        }
    }
}

/**
 * Full-width placeholder for the remix pager, using the remix hero height and a shimmer brush.
 */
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

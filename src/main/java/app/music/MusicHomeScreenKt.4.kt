package app.music

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.mellemex.uturn.app.R
import app.theme.BodyFontFamily
import app.theme.CaptionFontFamily
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

val FeaturedCardShape = RoundedCornerShape(18.dp)
val HorizontalContentPadding = 14.dp
val AlbumPosterSize = 132.dp
val FeaturedAlbumRowHeight = 174.dp

/**
 * Spans every column of the grid so the section takes a full row.
 */
fun LazyGridItemSpanScope.featuredAlbumSectionSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

fun LazyGridItemSpanScope.retryLoadSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

fun LazyGridItemSpanScope.remixSectionSpan(): GridItemSpan = GridItemSpan(maxLineSpan)

@Composable
fun LazyGridItemScope.FeaturedAlbumSectionItem(
    viewModel: FeaturedMusicViewModel,
    onOpenAlbum: (MusicAlbum) -> Unit,
    state: State<FeaturedMusicState>,
) {
    FeaturedAlbumSection(
        album = state.value.featuredAlbum,
        albums = state.value.featuredAlbums,
        isLoading = state.value.isFeaturedAlbumLoading,
        hasError = state.value.hasFeaturedAlbumError,
        onRetry = { viewModel.onIntent(FeaturedIntent.RetryFeaturedAlbums) },
        onAlbumClick = { onOpenAlbum(it.toAlbum()) },
    )
}

@Composable
fun LazyGridItemScope.RetryLoadItem(viewModel: FeaturedMusicViewModel) {
    ErrorRetry(onRetry = { viewModel.onIntent(FeaturedIntent.RetryLoad) })
}

@Composable
fun AlbumPosterCard(album: MusicFeaturedAlbum, onClick: () -> Unit) {
    val shape = RoundedCornerShape(16.dp)
    val albumType = albumTypeOf(album)
    // Forces left-to-right inside the card, so BottomStart and start padding keep the caption at
    // the left even in right-to-left locales.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Column(
            modifier = Modifier
                .width(AlbumPosterSize)
                .clip(shape)
                .clickable(onClick = onClick),
        ) {
            Box(modifier = Modifier.size(AlbumPosterSize)) {
                AlbumArtwork(
                    imageUrl = album.imageId?.let { albumImageUrl(it) },
                    size = AlbumPosterSize,
                    shape = shape,
                    albumType = albumType,
                    contentDescription = album.title,
                    crossfade = true,
                )
                // Drawn before the track-count Text, so the gradient sits under the caption
                // instead of over it.
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .height(46.dp)
                        .background(
                            Brush.verticalGradient(
                                0f to AppTheme.colors.posterGradientStart,
                                1f to AppTheme.colors.posterGradientEnd,
                            ),
                        ),
                )
                Text(
                    text = stringResource(R.string.album_track_count, album.trackCount),
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(start = 10.dp, bottom = 8.dp),
                    color = AppTheme.colors.posterCaption,
                    fontSize = 10.sp,
                    fontFamily = CaptionFontFamily,
                )
            }
            Text(
                text = album.title,
                modifier = Modifier.padding(top = 7.dp),
                color = AppTheme.colors.textPrimary,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = BodyFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            // With no platform titles the line is empty but still takes one line of height, so all
            // cards stay the same height.
            Text(
                text = album.publishedPlatformTitles.firstOrNull() ?: "",
                modifier = Modifier.padding(top = 2.dp),
                color = AppTheme.colors.textSecondary,
                fontSize = 10.sp,
                fontFamily = BodyFontFamily,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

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
        SectionHeader(
            stringResource(R.string.featured_albums_title),
            Modifier.padding(bottom = 10.dp),
        )
        // Loading, error and empty only replace the content while no album is held, so a reload or
        // failure after a successful load keeps the hero visible.
        if (isLoading && album == null) {
            FeaturedAlbumLoading()
        } else if (hasError && album == null) {
            ErrorRetry(onRetry = onRetry)
        } else if (album == null) {
            EmptyMessage(stringResource(R.string.featured_albums_empty))
        } else {
            FeaturedAlbumHero(album, { onAlbumClick(album) })
            // With no other albums the row is left out and only the hero shows.
            if (albums.isNotEmpty()) {
                LazyRow(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(FeaturedAlbumRowHeight)
                        .horizontalBleed(HorizontalContentPadding),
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
                ErrorRetry(onRetry = onRetry)
            }
        }
    }
}

/**
 * Every platform tile shares one content type, so the lazy list can reuse any tile's composition
 * for another platform.
 */
fun platformTileContentType(platform: MusicPlatform): Any = "platformTile"

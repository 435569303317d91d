package app.music

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum

val albumCardShape = RoundedCornerShape(18.dp)
val sectionSpacing = 14.dp
val albumArtSize = 132.dp
val sectionHeight = 174.dp

fun LazyListScope.featuredAlbumsRow(
    albums: List<MusicFeaturedAlbum>,
    onAlbumClick: (MusicFeaturedAlbum) -> Unit,
) {
    // Keys must be unique, so two albums with the same id make the lazy list fail. Keys also keep
    // each card's state attached to its album when the list reorders.
    items(
        items = albums,
        key = { album -> album.id },
        contentType = { "albumPosterCard" },
    ) { album ->
        albumPosterCard(
            album = album,
            onClick = { onAlbumClick(album) },
        )
    }
}

@Composable
fun FeaturedAlbumShimmer() {
    // The banner and the placeholder cards draw with the same brush instance.
    val shimmerBrush = shimmerBrush()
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
                .horizontalBleed(sectionSpacing),
            contentPadding = PaddingValues(horizontal = sectionSpacing),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            userScrollEnabled = false,
        ) {
            shimmerRowContent(shimmerBrush = shimmerBrush, scope = this)
        }
    }
}

fun shimmerRowContent(
    shimmerBrush: Brush,
    scope: LazyListScope,
) {
    // Always shows three placeholders, whatever number of albums will load.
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

@Composable
fun FeaturedAlbumSpotlight(
    album: MusicFeaturedAlbum,
    onClick: () -> Unit,
) {
    val shape = RoundedCornerShape(20.dp)
    val spotlight = albumSpotlightModel(album)
    val palette = readAlbumArt(
        rememberMusicArtworkPalette(album.imageId, album.imageId?.let { artworkImageUrl(it) }),
    )
    // Uses the default ambient colour while the palette is null, including when `imageId` is null.
    val ambient = palette?.ambient ?: MusicDefaults.DefaultStyle.Ambient

    // The spotlight layout is always drawn left-to-right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        FeaturedAlbumSpotlightCard(shape, ambient, spotlight, onClick, album)
    }
}

@Composable
fun PlatformArtStage(
    index: Int,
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
            painter = painterResource(id = index),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxSize()
                .graphicsLayer { applyCardTransform(this) },
            contentScale = ContentScale.Fit,
            alpha = 0.05f,
        )

        // Only this image has a description, so accessibility services announce the logo once. The
        // `logoSize` padding applies to every side.
        Image(
            painter = painterResource(id = index),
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
    // Scaling at 2.1x about the layer's centre pushes most of this copy past the Box's bounds.
    layer.scaleX = 2.1f
    layer.scaleY = 2.1f
    // Offsets scale with the layer's measured size, so on a 200 x 100 px layer the copy moves 56
    // px right and 22 px up.
    layer.translationX = layer.size.width * 0.28f
    layer.translationY = -layer.size.height * 0.22f
}

/**
 * Reading `value` during composition makes the caller recompose when the palette changes.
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

fun clearState(state: MutableState<Boolean>) {
    setFlag(state, false)
}

/*
 * Blends colors linearly and exposes an artwork palette as composable state loaded through
 * PaletteCache. Both URLs are produceState keys, so changing either reruns the load.
 */
package app.music

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext

fun lerpColor(start: Color, stop: Color, fraction: Float): Color {
    // Clamping keeps the result between the two colors; e.g. fraction 1.5 becomes 1 and returns
    // stop exactly.
    val t = fraction.coerceIn(0f, 1f)
    return Color(
        red = start.red + (stop.red - start.red) * t,
        green = start.green + (stop.green - start.green) * t,
        blue = start.blue + (stop.blue - start.blue) * t,
        alpha = start.alpha + (stop.alpha - start.alpha) * t,
    )
}

/**
 * Loads the palette for the given artwork. The value stays null while loading and when
 * either URL is missing or blank.
 */
@Composable
fun rememberMusicArtworkPalette(
    artworkUrl: String?,
    templateUrl: String?,
): State<MusicArtworkPalette?> {
    val context = LocalContext.current
    return produceState<MusicArtworkPalette?>(initialValue = null, artworkUrl, templateUrl) {
        value =
            if (artworkUrl.isNullOrBlank() || templateUrl.isNullOrBlank()) {
                null
            } else {
                PaletteCache.loadPalette(context, artworkUrl, templateUrl)
            }
    }
}

package app.music

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * The home backdrop tinted by the previewed remix's artwork: its ambient colour fading out
 * downwards, or nothing while no palette is known.
 */
fun createGradientBrush(palette: MusicArtworkPalette?): Brush =
    Brush.verticalGradient(
        0f to (palette?.ambient ?: Color.Transparent).copy(alpha = if (palette == null) 0f else 0.45f),
        1f to Color.Transparent,
    )

/** Darkens a cover by [alpha] black so text over it stays legible. */
fun Modifier.coverOverlay(alpha: Float): Modifier = drawWithContent {
    drawContent()
    drawRect(Color.Black.copy(alpha = alpha))
}

package selletra

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect

/** Side of the quick settings button, in dp. */
internal const val QUICK_SETTINGS_BUTTON_SIZE = 44f

/**
 * Where (px, top-left) the quick settings button of a skin goes in a [width] x [height] overlay:
 * beside the skin's fast-forward button [fastForward] when it has one, else at the top centre;
 * kept inside the overlay.
 */
fun quickSettingsButtonPosition(fastForward: Rect?, width: Float, height: Float, density: Float): Offset {
    val size = QUICK_SETTINGS_BUTTON_SIZE * density
    val margin = 8f * density
    val x = fastForward?.let { it.left - size - margin } ?: ((width - size) / 2f)
    val y = fastForward?.top ?: margin
    return Offset(x.coerceIn(0f, (width - size).coerceAtLeast(0f)), y.coerceIn(0f, (height - size).coerceAtLeast(0f)))
}

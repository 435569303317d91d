@file:JvmName("CrossForegroundRenderer")

package controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * A cross drawn from five slots: [up], [down], [left] and [right] on the sides of a square, [center]
 * in its middle, each a third of its side, over a disc in [tint]; each slot is told [pressed].
 */
@JvmName("render")
@Composable
fun render(
    modifier: Modifier,
    tint: Color,
    up: @Composable (Boolean) -> Unit,
    down: @Composable (Boolean) -> Unit,
    left: @Composable (Boolean) -> Unit,
    right: @Composable (Boolean) -> Unit,
    center: @Composable (Boolean) -> Unit,
    pressed: Boolean = false,
) {
    Box(modifier.aspectRatio(1f).background(tint, CircleShape)) {
        CrossSlot(Alignment.TopCenter) { up(pressed) }
        CrossSlot(Alignment.BottomCenter) { down(pressed) }
        CrossSlot(Alignment.CenterStart) { left(pressed) }
        CrossSlot(Alignment.CenterEnd) { right(pressed) }
        CrossSlot(Alignment.Center) { center(pressed) }
    }
}

@Composable
private fun BoxScope.CrossSlot(alignment: Alignment, content: @Composable () -> Unit) {
    Box(Modifier.align(alignment).fillMaxSize(1f / 3f)) { content() }
}

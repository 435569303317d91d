package app.geometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isUnspecified
import kotlin.math.min

/**
 * Clamps offset per axis into the box from min to max; coerceIn throws if min exceeds max on an axis.
 */
fun clampOffset(offset: Offset, min: Offset, max: Offset) = Offset(offset.x.coerceIn(min.x, max.x), offset.y.coerceIn(min.y, max.y))

fun Offset.ifUnspecifiedOrElse(producer: () -> Offset) = if (isUnspecified) producer() else this

fun Offset.minDimension() = min(x, y)

/**
 * Maps the rect to -1..1 around its center: (100, 25) in a 100×50 rect at the origin gives (1, 0).
 */
fun Offset.scaleToRect(rect: Rect) = ((this - rect.center).let { Offset(it.x / rect.width, it.y / rect.height) }) * 2f

/**
 * Maps the rect to 0..1 from its top-left corner.
 */
fun Offset.normalizeToRect(rect: Rect) = (this - rect.topLeft).let { Offset(it.x / rect.width, it.y / rect.height) }

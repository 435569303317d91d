package app.geometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.isUnspecified
import kotlin.math.min

/**
 * Clamps o1 per axis into the box from o2 to o3; coerceIn throws if o2 exceeds o3 on an axis.
 */
fun minOfOffsets(o1: Offset, o2: Offset, o3: Offset) = Offset(o1.x.coerceIn(o2.x, o3.x), o1.y.coerceIn(o2.y, o3.y))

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

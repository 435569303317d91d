package geometry

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.geometry.scaleToRect

/** [position] mapped to -1..1 around the center of [rect] (see app.geometry.scaleToRect). */
fun scaleToRect(position: Offset, rect: Rect): Offset = position.scaleToRect(rect)

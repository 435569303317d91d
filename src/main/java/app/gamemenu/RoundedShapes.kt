@file:JvmName("RoundedShapes")

package app.gamemenu

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** A shape with all four corners rounded by [radiusDp] dp, for Java callers (Dp is an inline class there). */
fun roundedCornerShape(radiusDp: Int): Shape = RoundedCornerShape(radiusDp.dp)

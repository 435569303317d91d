@file:JvmName("JavaIcon")

package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/** Material3's Icon for Java callers, where Color and Dp are inline classes: [sizeDp] square inside [paddingDp], tinted [tint] (a packed Color). */
@Composable
fun icon(painter: Painter, contentDescription: String?, paddingDp: Float, sizeDp: Float, tint: Long) =
    Icon(painter, contentDescription, Modifier.padding(paddingDp.dp).size(sizeDp.dp), Color(tint.toULong()))

/** The same at the icon's own size. */
@Composable
fun icon(painter: Painter, contentDescription: String?, tint: Long) = Icon(painter, contentDescription, tint = Color(tint.toULong()))

/** The same for a vector icon, at its own size. */
@Composable
fun icon(imageVector: ImageVector, contentDescription: String?, tint: Long) = Icon(imageVector, contentDescription, tint = Color(tint.toULong()))

@file:JvmName("JavaIcon")

package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

/** Material3's Icon for Java callers, where Color and Dp are inline classes: [sizeDp] square inside [paddingDp], tinted [tint] (a packed Color). */
@Composable
fun icon(painter: Painter, contentDescription: String?, paddingDp: Float, sizeDp: Float, tint: Long) =
    Icon(painter, contentDescription, Modifier.padding(paddingDp.dp).size(sizeDp.dp), Color(tint.toULong()))

package touchinput.radial.ui

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

/** An overlay button's icon: [painter] tinted by [colorFilter] at [alpha], with no description of its own. */
@Composable
fun OverlayImage(painter: Painter, modifier: Modifier, colorFilter: ColorFilter?, alpha: Float = 1f) =
    Image(painter, null, modifier, alpha = alpha, colorFilter = colorFilter)

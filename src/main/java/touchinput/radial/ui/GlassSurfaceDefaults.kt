package touchinput.radial.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** How far GlassSurface's drop shadow sits below the panel. */
val GlassShadowOffset: Dp = 2.dp

/** The space GlassSurface leaves between its bounds and the drawn panel on each side. */
data class SurfaceInsets(val left: Dp = 0.dp, val top: Dp = 0.dp, val right: Dp = 0.dp, val bottom: Dp = 0.dp)

package app.effects

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/** Text shadows of the app's buttons. */
object ShadowStyles {
    /** A soft dark drop shadow that keeps light button text legible on bright art. */
    val textShadow: Shadow = Shadow(color = Color.Black.copy(alpha = 0.5f), offset = Offset(0f, 2f), blurRadius = 4f)
}

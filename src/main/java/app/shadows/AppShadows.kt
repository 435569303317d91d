package app.shadows

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow

/** Shadows the app's texts are drawn with over images. */
object AppShadows {
    /** A soft dark shadow that keeps white titles readable over a bright cover. */
    val textShadow: Shadow = Shadow(color = Color.Black.copy(alpha = 0.6f), offset = Offset(1f, 1f), blurRadius = 3f)
}

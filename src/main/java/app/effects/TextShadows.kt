package app.effects

import androidx.compose.ui.graphics.Shadow

/** Text shadows of the ROM detail page's rows and buttons. */
object TextShadows {
    /** The soft drop shadow that keeps white text legible on the detail page's art. */
    val soft: Shadow = ShadowStyles.textShadow
}

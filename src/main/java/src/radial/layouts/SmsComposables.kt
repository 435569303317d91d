package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import base.BaseLayoutScope
import buttons.ButtonForeground
import viewport.drawViewport

object SmsComposables {

    /**
     * The viewport is placed at 120 degrees, the same angle LynxLeft uses for O1.
     */
    val leftLabel: @Composable BaseLayoutScope.() -> Unit = {
        drawViewport(atAngle(Modifier, 120f))
    }

    /**
     * two and one differ only in label. isSelected is passed straight through.
     */
    val two: @Composable (Boolean) -> Unit = { isSelected ->
        ButtonForeground(label = "2", isSelected = isSelected)
    }

    val one: @Composable (Boolean) -> Unit = { isSelected ->
        ButtonForeground(label = "1", isSelected = isSelected)
    }
}

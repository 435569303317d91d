/*
 * Holds reusable composable slots. leftLabel draws a viewport at 120 degrees inside a
 * BaseLayoutScope. "one" and "two" draw a button foreground with text "1" or "2", enabled only
 * when their Boolean argument is true.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import radial.BaseLayoutScope
import touchinput.radial.ui.UturnButtonForeground
import viewport.drawViewport

object SmsComposables {

    val leftLabel: @Composable BaseLayoutScope.() -> Unit = {
        drawViewport(atAngle(Modifier, 120f))
    }

    val two: @Composable (Boolean) -> Unit = { isSelected ->
        UturnButtonForeground(enabled = isSelected, text = "2")
    }

    val one: @Composable (Boolean) -> Unit = { isSelected ->
        UturnButtonForeground(enabled = isSelected, text = "1")
    }
}

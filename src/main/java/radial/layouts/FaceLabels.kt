package radial.layouts

import androidx.compose.runtime.Composable
import app.uturn.control.composableAs
import com.mellemex.uturn.app.R
import touchinput.radial.ui.UturnButtonForeground

/*
 * The faces of the systems' face buttons, by where the button sits (south, east, west, north), each
 * lit while pressed.
 */

private fun letter(text: String): @Composable (Boolean) -> Unit = { pressed -> UturnButtonForeground(enabled = pressed, text = text) }

private fun symbol(icon: Int): @Composable (Boolean) -> Unit = { pressed -> UturnButtonForeground(enabled = pressed, icon = icon) }

/** GB and GBC: A and B. */
class GbFaceLabels private constructor() {
    private val a = letter("A")
    private val b = letter("B")

    fun south() = a
    fun east() = b

    companion object {
        val instance = GbFaceLabels()
    }
}

/** PSP: cross, circle, square and triangle. */
class PspFaceLabels private constructor() {
    private val cross = symbol(R.drawable.ic_controller_cross_button)
    private val circle = symbol(R.drawable.ic_controller_circle_button)
    private val square = symbol(R.drawable.ic_controller_square_button)
    private val triangle = symbol(R.drawable.ic_controller_triangle_button)

    fun south() = cross
    fun east() = circle
    fun west() = square
    fun north() = triangle

    companion object {
        val instance = PspFaceLabels()
    }
}

/** PSX: cross (A), circle (B), square (X) and triangle (Y). */
object FaceButtonIcons {
    fun iconA() = PspFaceLabels.instance.south()
    fun iconB() = PspFaceLabels.instance.east()
    fun iconX() = PspFaceLabels.instance.west()
    fun iconY() = PspFaceLabels.instance.north()
}

/** GG and SMS: buttons 1 and 2, and the empty slot in the left ring. */
object ButtonIndicatorStyle {
    val LEFT_SIDE_CONTENT = SmsComposables.leftLabel
    val COMBO_A = SmsComposables.one
    val COMBO_B = SmsComposables.two
}

/** How a face button is drawn, told whether it is pressed. */
typealias FaceButtonSkin = @Composable (Boolean) -> Unit

/** GBA: A and B. */
object GbaSkins {
    fun buttonA(): FaceButtonSkin = GbFaceLabels.instance.south()
    fun buttonB(): FaceButtonSkin = GbFaceLabels.instance.east()
}

/** melonDS: A, B, X and Y, drawn by MelonDSSingletons' cached lambdas. */
object MelonDSSkins {
    val melonDsA: FaceButtonSkin = composableAs(MelonDSSingletons.melonDsA)
    val melonDsB: FaceButtonSkin = composableAs(MelonDSSingletons.melonDsB)
    val melonDsX: FaceButtonSkin = composableAs(MelonDSSingletons.melonDsX)
    val melonDsY: FaceButtonSkin = composableAs(MelonDSSingletons.melonDsY)
}

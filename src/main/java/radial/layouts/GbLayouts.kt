package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import pieces.leftStick
import pieces.rightStick
import pointer.PointerHandlerRegistry

/**
 * Left half for GB: a cross bound to ButtonIndex(0) in the center, and the ring holds only the
 * select button's room, with no shoulder or trigger.
 */
@Composable
fun PointerHandlerRegistry.GBLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    BaseLayoutLeft(modifier, settings, leftCenter = {
        UturnControlCross(
            index = ButtonIndex(0),
            label = "DPAD"
        )
    }, leftLayout = {
        leftStick()
    })
}

@Composable
fun PointerHandlerRegistry.GBRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    BaseLayoutRight(modifier, settings, rightCenter = {
        // Android gamepad key codes: 96 = A, 97 = B
        UturnControlFaceButtons(
            rotationDegrees = -30f,
            buttonsToDraw = listOf(
                ButtonKey(96),
                ButtonKey(97),
            ),
            labels = buildMap {
                // Keys here must match the ButtonKeys in buttonsToDraw so each drawn button finds
                // its label; A takes the south label and B the east one.
                put(ButtonKey(96), GbFaceLabels.instance.south())
                put(ButtonKey(97), GbFaceLabels.instance.east())
            },
            label = "FACE"
        )
    }, rightLayout = {
        rightStick()
    })
}

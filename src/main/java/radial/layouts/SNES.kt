package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import pieces.ControlPieces
import pointer.PointerHandlerRegistry

/** Left half of the SNES layout: the d-pad, with the L shoulder and the select button's room in its ring. */
@Composable
fun PointerHandlerRegistry.SNESLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutLeft(modifier, settings, leftCenter = {
        UturnControlCross(
            index = ButtonIndex(0),
            label = "DPAD",
        )
    }, leftLayout = {
        ControlPieces.leftControls(this@SNESLeft, this)
        ControlPieces.leftControlRow(this@SNESLeft, this, 2)
    })
}

/** Right half of the SNES layout: A, B, X and Y with SNESSingletons' letters, the R shoulder and the start button's room. */
@Composable
fun PointerHandlerRegistry.SNESRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutRight(modifier, settings, rightCenter = {
        // Android gamepad key codes: 96 = A, 97 = B, 100 = Y, 99 = X, placed as the DS's.
        UturnControlFaceButtons(
            buttonsToDraw = listOf(ButtonKey(96), ButtonKey(97), ButtonKey(100), ButtonKey(99)),
            labels = buildMap {
                put(ButtonKey(96), SNESSingletons.snesA)
                put(ButtonKey(97), SNESSingletons.snesB)
                put(ButtonKey(100), SNESSingletons.snesY)
                put(ButtonKey(99), SNESSingletons.snesX)
            },
            label = "FACE",
        )
    }, rightLayout = {
        ControlPieces.rightControls(this@SNESRight, this)
        ControlPieces.rightControlRow(this@SNESRight, this, 2)
    })
}

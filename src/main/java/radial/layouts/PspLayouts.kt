/*
 * Builds the left and right halves of a PSP-style touch layout as extensions on
 * PointerHandlerRegistry. Each half passes a center control and a ring of pieces to BaseLayoutLeft
 * or BaseLayoutRight. The left half centers a cross on ButtonIndex(0), and the right half centers
 * four face buttons keyed by Android key codes, labelled through PspFaceLabels.
 */
package radial.layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import pieces.leftShoulder
import pieces.leftStick
import pieces.leftTrigger
import pieces.rightShoulder
import pieces.rightStick
import pointer.PointerHandlerRegistry

@Composable
fun PointerHandlerRegistry.PSPLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    // Same cross on ButtonIndex(0) as the GB layout, but the ring adds a shoulder and the stick
    // around the select button's room.
    BaseLayoutLeft(modifier, settings, leftCenter = {
        UturnControlCross(
            index = ButtonIndex(0),
            label = "DPAD"
        )
    }, leftLayout = {
        leftShoulder()

        leftStick(2)

        leftTrigger()
    })
}

/**
 * Unlike GBRight, this passes no rotationDegrees, so the face buttons keep
 * UturnControlFaceButtons' default rotation.
 */
@Composable
fun PointerHandlerRegistry.PSPRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    // In the right ring, an empty Box with weight 2.2 takes the slot after the stick, so nothing
    // is drawn there.
    BaseLayoutRight(
        modifier,
        settings,
        rightCenter = {
            // Android gamepad key codes: 96 = A, 97 = B, 100 = Y, 99 = X
            UturnControlFaceButtons(
                buttonsToDraw = listOf(
                    ButtonKey(96),
                    ButtonKey(97),
                    ButtonKey(100),
                    ButtonKey(99),
                ),
                labels = buildMap {
                    // The map keys are the same four ButtonKey values listed in buttonsToDraw,
                    // each paired with a PspFaceLabels position.
                    put(ButtonKey(96), PspFaceLabels.instance.south())
                    put(ButtonKey(97), PspFaceLabels.instance.east())
                    put(ButtonKey(100), PspFaceLabels.instance.west())
                    put(ButtonKey(99), PspFaceLabels.instance.north())
                },
                label = "FACE"
            )
        },
        rightLayout = {
            rightShoulder()

            rightStick(2)

            Box(
                Modifier
                    .fillLayoutSlice(-100f)
                    .weight(2.2f)
            )
        },
        true
    )
}

package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlCross
import buttons.ButtonIndex
import pieces.leftPieceC
import pieces.rightPieceC
import pieces.stick
import pieces.trigger
import pointer.PointerHandlerRegistry

/** Left half of the Dreamcast layout: the PSX d-pad, the L trigger (no shoulder) and the one analog stick beside the d-pad. */
@Composable
fun PointerHandlerRegistry.DreamcastLeft(modifier: Modifier = Modifier, settings: RadialSettings) =
    BaseLayoutLeft(
        modifier,
        settings,
        leftCenter = { UturnControlCross(index = ButtonIndex(0), label = "DPAD") },
        leftLayout = {
            trigger(true, label = "L")
            leftPieceC(stroke = 2)
            stick(true)
        })

/**
 * Right half of the Dreamcast layout: the PSX right half with the Dreamcast's lettered face
 * buttons (DreamcastComposables' labels) on the same keys, and the R trigger (no shoulder).
 */
@Composable
fun PointerHandlerRegistry.DreamcastRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    BaseLayoutRight(
        modifier,
        settings,
        rightCenter = {
            UturnControlFaceButtons(
                buttonsToDraw = listOf(ButtonKey(96), ButtonKey(97), ButtonKey(100), ButtonKey(99)),
                labels = mapOf(
                    ButtonKey(96) to DreamcastComposables.labelA,
                    ButtonKey(97) to DreamcastComposables.labelB,
                    ButtonKey(100) to DreamcastComposables.labelX,
                    ButtonKey(99) to DreamcastComposables.labelY,
                ),
                label = "FACE",
            )
        },
        rightLayout = {
            trigger(false, label = "R")
            rightPieceC(stroke = 2)
        },
    )
}

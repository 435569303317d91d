package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import pieces.rightPieceA
import pieces.rightPieceB
import pieces.rightPieceC
import pointer.PointerHandlerRegistry

/** Left half of the Dreamcast layout: the PSX d-pad and ring with the Dreamcast's one analog stick beside the d-pad. */
@Composable
fun PointerHandlerRegistry.DreamcastLeft(modifier: Modifier = Modifier, settings: RadialSettings) = PSXLeft(modifier, settings, withStick = true)

/**
 * Right half of the Dreamcast layout: the PSX right half with the Dreamcast's lettered face
 * buttons (DreamcastComposables' labels) on the same keys.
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
            rightPieceA()
            rightPieceB()
            rightPieceC(stroke = 2)
        },
    )
}

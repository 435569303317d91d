/*
 * Builds the two halves of the NGP touch layout as composables that run on a
 * PointerHandlerRegistry receiver and pass the caller's modifier and settings to the matching base
 * layout. The left half places one d-pad cross. The right half places two face buttons, turned as
 * a pair, with one piece around them.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlFaceButtons
import app.uturn.control.UturnControlCross
import radial.layouts.NgpComposableSingletons.labelAContent
import radial.layouts.NgpComposableSingletons.labelBContent
import pieces.rightPieceC
import pointer.PointerHandlerRegistry

/**
 * Left half of the NGP layout: the d-pad inside the left base layout.
 */
@Composable
fun PointerHandlerRegistry.NGPLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
    ) {
        // The left layout slot gets an empty lambda, so the cross is the only control on this
        // half.
        BaseLayoutLeft(
            modifier,
            settings,
            leftCenter = {
                UturnControlCross(ButtonIndex(0))
            },
            leftLayout = {})
    }

/**
 * Right half of the NGP layout: two face buttons, rotated, inside the right base layout.
 */
@Composable
fun PointerHandlerRegistry.NGPRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
){
    // Only keys 96 and 97 are drawn, and -30f is passed as rotationDegrees for the pair.
    BaseLayoutRight(
        modifier,
        settings,
        rightCenter = {
            val faceButtonsGeneratedKeys =
                listOf(
                    ButtonKey(96),
                    ButtonKey(97),
                )
            val counterClockwise = -30f
            val customIcons = buildMap {
                // Key 96 takes labelBContent and key 97 takes labelAContent, the reverse of the
                // A/B pairing that PSXRight gives these keys.
                put(ButtonKey(96), labelBContent)
                put(ButtonKey(97), labelAContent)
            }
            UturnControlFaceButtons(
                rotationDegrees = counterClockwise,
                buttonsToDraw = faceButtonsGeneratedKeys,
                labels = customIcons,
            )
        },
        rightLayout = {
            rightPieceC()
        },

        )
}

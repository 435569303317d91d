/*
 * Builds the two halves of a 3DS-style touch controller as composables on PointerHandlerRegistry.
 * Each half passes the caller's modifier and settings to BaseLayoutLeft or BaseLayoutRight,
 * together with a center control and a lambda of surrounding pieces. The left half centers a
 * direction cross, and the right half centers four face buttons whose labels come from
 * ThreeDsComposables.
 */
package radial.layouts

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlFaceButtons
import app.uturn.control.UturnControlCross
import buttons.ButtonKey
import buttons.ButtonIndex
import pieces.LeftBaseAccessory
import pieces.LeftBaseButtons
import pieces.LeftBaseControl
import pieces.RightBaseButtons
import pieces.RightBaseControl
import pointer.PointerHandlerRegistry

/**
 * Left 3DS half: one direction cross bound to ButtonIndex(0), over a base of the left control, two
 * buttons and the accessory piece.
 */
@Composable
fun PointerHandlerRegistry.Nintendo3DSLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    // leftCenter holds the single middle control. The pieces in leftLayout are called in the order
    // written: control, then two buttons, then the accessory.
    BaseLayoutLeft(modifier = modifier, settings = settings,
        leftCenter = {
            UturnControlCross(ButtonIndex(0))
        },
        leftLayout = {
            LeftBaseControl()
            LeftBaseButtons(2)
            LeftBaseAccessory()
        }
    )
}

@Composable
fun PointerHandlerRegistry.Nintendo3DSRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    // rightLayout mirrors the left base with a control and two buttons. It ends with a Box that
    // has no content, placed with angle(-100f) and radius(2.2f).
    BaseLayoutRight(modifier = modifier, settings = settings,
        rightCenter = {
            // Android key codes: 96 = A, 97 = B, 99 = X, 100 = Y
            UturnControlFaceButtons(
                buttonsToDraw = listOf(
                    ButtonKey(96),
                    ButtonKey(97),
                    ButtonKey(100),
                    ButtonKey(99)
                ),
                labels = buildMap<ButtonKey, Any?> {
                    // labelA through labelY resolve against ThreeDsComposables.INSTANCE. Each
                    // label is keyed by the same ButtonKey used in buttonsToDraw, so Y is drawn
                    // third even though X has the lower key code.
                    with(ThreeDsComposables.INSTANCE) {
                        put(ButtonKey(96), labelA)
                        put(ButtonKey(97), labelB)
                        put(ButtonKey(100), labelY)
                        put(ButtonKey(99), labelX)
                    }
                }
                )
        },
        rightLayout = {
            RightBaseControl()
            RightBaseButtons(2)
            Box(Modifier.angle(-100f).radius(2.2f))
        }
    )
}

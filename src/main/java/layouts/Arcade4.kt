/*
 * Builds the left and right halves of the Arcade4 radial touch layout as composables that extend
 * PointerHandlerRegistry, so they can only be called with a registry in scope. Each half hands its
 * modifier and settings straight to a shared base layout and fills that layout's center and
 * surrounding slots.
 */
package layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import pieces.openFunctionWheel
import pieces.openFunctionWheelENotation
import pointer.PointerHandlerRegistry
import radial.layouts.Arcade4Singletons
import radial.layouts.BaseLayoutLeft
import radial.layouts.BaseLayoutRight

/**
 * Left half: the directional cross, at button index 3, sits in the center, and the plain function
 * wheel fills the surrounding slot.
 */
@Composable
fun PointerHandlerRegistry.Arcade4Left(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutLeft(
        modifier = modifier,
        settings = settings,
        leftCenter = {
            UturnControlCross(
                index = ButtonIndex(3),
                label = "DPAD"
            )
        },
        leftLayout = { openFunctionWheel() }
    )
}

@Composable
fun PointerHandlerRegistry.Arcade4Right(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    // Right half: the four face buttons sit in the center, and the E-notation function wheel fills
    // the surrounding slot.
    BaseLayoutRight(
        modifier = modifier,
        settings = settings,
        rightCenter = {
            // Android key codes: 96 = BUTTON_A, 97 = BUTTON_B, 100 = BUTTON_Y, 99 = BUTTON_X
            UturnControlFaceButtons(
                buttonsToDraw = listOf(ButtonKey(96), ButtonKey(97), ButtonKey(100), ButtonKey(99)),
                labels = buildMap<ButtonKey, Any?> {
                    // Each key listed in buttonsToDraw has one entry here, so any button added or
                    // removed must change in both places to keep a label.
                    put(ButtonKey(96), Arcade4Singletons.arcade4Item50)
                    put(ButtonKey(97), Arcade4Singletons.arcade4Item51)
                    put(ButtonKey(100), Arcade4Singletons.arcade4Item52)
                    put(ButtonKey(99), Arcade4Singletons.arcade4Item53)
                },
                label = "FACE"
            )
        },
        rightLayout = { openFunctionWheelENotation() }
    )
}

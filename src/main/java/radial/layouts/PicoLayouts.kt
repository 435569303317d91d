/*
 * Builds the two halves of a Pico-style touch controller on top of BaseLayoutLeft and
 * BaseLayoutRight, passing the caller's modifier and settings through. The left half centers a
 * cross labelled DPAD over a settings control. The right half centers two face buttons labelled
 * FACE over the right base buttons.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlFaceButtons
import app.uturn.control.UturnControlCross
import buttons.ButtonKey
import buttons.ButtonIndex
import pieces.LeftBaseSettingsControl
import pieces.RightBaseButtons
import pointer.PointerHandlerRegistry

@Composable
fun PointerHandlerRegistry.PicoLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    // settings is handed both to the base layout and to LeftBaseSettingsControl.
    BaseLayoutLeft(modifier = modifier, settings = settings,
        leftCenter = {
            UturnControlCross(ButtonIndex(0), label = "DPAD")
        },
        leftLayout = {
            LeftBaseSettingsControl(settings)
        }
    )
}

@Composable
fun PointerHandlerRegistry.PicoRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    // RightBaseButtons is called with no count here, unlike the 3DS half, which passes 2.
    BaseLayoutRight(modifier = modifier, settings = settings,
        rightCenter = {
            // Android key codes: 96 = A, 97 = B
            UturnControlFaceButtons(
                buttonsToDraw = listOf(
                    ButtonKey(97),
                    ButtonKey(96),
                ),
                labels = buildMap<ButtonKey, Any?> {
                    // Key 96 (A) shows picoO and key 97 (B) shows picoX, and buttonsToDraw lists B
                    // first.
                    put(ButtonKey(96), PicoSingletons.picoO)
                    put(ButtonKey(97), PicoSingletons.picoX)
                },
                label = "FACE"
            )
        },
        rightLayout = {
            RightBaseButtons()
        }
    )
}

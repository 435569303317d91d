package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.mellemex.touchinput.radial.settings.RadialSettings
import controls.drawFaceButtons
import controls.drawUturnControlCross
import buttons.ButtonKey
import input.ControlId
import pieces.LeftBaseSettingsControl
import pieces.RightBaseButtons
import pointer.PointerHandlerRegistry

@Composable
fun PointerHandlerRegistry.PicoLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    // The cross uses the "DPAD" style, and the base holds only the settings control, which gets
    // the same settings.
    BaseLayoutLeft(modifier = modifier, settings = settings,
        content = {
            drawUturnControlCross(ControlId(0), uturnStyle = "DPAD")
        },
        base = {
            LeftBaseSettingsControl(settings)
        }
    )
}

@Composable
fun PointerHandlerRegistry.PicoRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    BaseLayoutRight(modifier = modifier, settings = settings,
        content = {
            // Android key codes: 96 = A, 97 = B
            drawFaceButtons(
                buttons = listOf(
                    ButtonKey(97),
                    ButtonKey(96),
                ),
                labelOverrides = buildMap {
                    // B (97) is listed before A (96); the labels go by key, so A gets picoO and B
                    // gets picoX regardless of that order.
                    with(PicoSingletons) {
                        put(ButtonKey(96), picoO)
                        put(ButtonKey(97), picoX)
                    }
                },
                uturnStyle = "FACE"
            )
        },
        base = {
            RightBaseButtons()
        }
    )
}

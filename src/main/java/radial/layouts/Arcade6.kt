/*
 * Builds the left and right halves of a touch controller layout in Compose. The left half puts a
 * direction cross in its center slot and shoulder and trigger pieces around it. The right half
 * places four face buttons on anchors computed from the layout size, plus L1 and R1 buttons. Each
 * face button reads its own scale from the settings, clamps it and provides it through
 * LocalControlScale before drawing.
 */
package radial.layouts

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.round
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import kotlin.math.min
import anchors.ButtonAnchor
import controls.faceButtons.FaceButton
import pointer.PointerHandlerRegistry
import buttons.ButtonKey
import buttons.ButtonIndex
import pieces.LeftShoulderAndTrigger
import pieces.RightShoulderAndTrigger
import app.touch.radial.LocalControlScale
import app.uturn.control.UturnControlCross
import app.uturn.control.composableAs
import app.uturn.control.UturnControlButton
import touchinput.radial.ui.drawUturnButtonForeground

@Composable
fun PointerHandlerRegistry.Arcade6Left(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    // The cross on ButtonIndex(3) fills the center slot and the two shoulder pieces fill the
    // surrounding slot; the registry receiver stays in scope inside both lambdas.
    BaseLayoutLeft(
        modifier,
        settings,
        leftCenter = {
            // DPAD to the left
            UturnControlCross(
                ButtonIndex(3),
                label = "DPAD"
            )
        },
        leftLayout = {
            LeftShoulderAndTrigger()
            RightShoulderAndTrigger(1)
        })
}

@Composable
fun PointerHandlerRegistry.Arcade6Right(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    // The anchor list is computed from settings.layoutSize and remembered, then handed to the
    // face-button layout.
    val centralAnchors = rememberCentralAnchorsForSixButtons(settings.layoutSize)

    BaseLayoutRight(
        modifier,
        settings,
        rightCenter = {
            // Face buttons
            Arcade6FaceButtons(this@Arcade6Right, settings, centralAnchors)
        },
        rightLayout = {
            UturnControlButton(
                Modifier.rotate(90f),
                ButtonKey(KeyEvent.KEYCODE_BUTTON_L1),
                label = "L1",
                updateId = "L1"
            )

            UturnControlButton(
                Modifier.rotate(60f),
                ButtonKey(KeyEvent.KEYCODE_BUTTON_R1),
                label = "R1",
                updateId = "R1"
            )
        })

}



@Composable
private fun Arcade6FaceButtons(
    mapper: PointerHandlerRegistry,
    theme: RadialSettings,
    buttons: List<ButtonAnchor>
) {
    // Children are emitted in the order X, Y, A, B, so reordering these calls changes which button
    // sits at each child position.
    AnchoredButtonsLayout(
        anchors = buttons
    ) {
        // Face buttons
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_X),
            "X"
        )
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_Y),
            "Y"
        )
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_A),
            "A"
        )
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_B),
            "B"
        )
    }
}

@Composable
private fun Arcade6FaceButton(
    mapper: PointerHandlerRegistry,
    theme: RadialSettings,
    buttonIndex: ButtonKey,
    settingKey: String,
) {
    // A key missing from controlScales falls back to 0.45. The clamp below keeps the provided
    // scale in 0.2 to 1.0, so a stored 1.4 becomes 1.0 and 0.1 becomes 0.2.
    val size = theme.controlScales[settingKey] ?: 0.45f

    CompositionLocalProvider(
        LocalControlScale provides size.coerceIn(0.2f, 1.0f)
    ) {
        // The same settingKey drives the touch modifier, the active flag and the drawn label. The
        // background is a fixed blank composable, and the foreground redraws with the pressed
        // state it receives.
        with(mapper) { FaceButton(
            Modifier.touchControlModifier(theme, settingKey),
            buttonIndex,
            theme.isKeyActive(
                settingKey
            ),
            background = composableAs<@Composable (Boolean) -> Unit>(Arcade6Singletons.arcade6Blank),
            foreground = { pressed -> drawUturnButtonForeground(active = pressed, label = settingKey) },
        ) }
    }
}

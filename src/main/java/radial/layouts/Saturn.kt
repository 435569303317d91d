/*
 * Builds the two halves of an on-screen controller, all as extensions of one
 * PointerHandlerRegistry that every control receives. The left half pairs a directional cross with
 * a shoulder button and the left control pieces. The right half pairs a grid of six face buttons
 * with a shoulder button and the right control pieces. Each face button reads its own scale from
 * the settings, clamps it, and exposes it to its drawing code through LocalControlScale.
 */
package radial.layouts

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import app.uturn.control.UturnControlButton
import app.uturn.control.UturnControlCross
import radial.BaseLayoutScope
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.uturn.app.R
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import controls.faceButtons.FaceButton
import pieces.ControlPieces
import pointer.PointerHandlerRegistry
import app.touch.radial.LocalControlScale
import touchinput.radial.ui.UturnButtonForeground

@Composable
internal fun PointerHandlerRegistry.renderLeftLayout(modifier: Modifier = Modifier, settings: RadialSettings) {
    // Inside the leftLayout lambda, this is the lambda's BaseLayoutScope receiver, while the
    // registry reaches renderLeftBaseContent as the implicit outer receiver.
    BaseLayoutLeft(
        modifier = modifier,
        settings = settings,
        leftCenter = { renderLeftDpad() },
        leftLayout = { renderLeftBaseContent(this) },
    )
}

@Composable
internal fun PointerHandlerRegistry.renderLeftDpad() {
    UturnControlCross.drawUturnControlCross(
        registry = this,
        position = ButtonIndex.of(0),
        label = "DPAD",
    )
}

@Composable
internal fun PointerHandlerRegistry.renderLeftBaseContent(scope: BaseLayoutScope) {
    // The shoulder button is composed before the left control pieces, so it comes first among the
    // scope's children.
    renderLeftShoulderButton(scope)
    ControlPieces.leftControls(
        baseLayoutScope = scope,
        handlerRegistry = this,
        selectButtonWeight = 2,
    )
}

@Composable
internal fun PointerHandlerRegistry.renderRightLayout(modifier: Modifier = Modifier, settings: RadialSettings) {
    BaseLayoutRight(
        modifier = modifier,
        settings = settings,
        rightCenter = { renderRightFaceButtons(settings) },
        rightLayout = { renderRightBaseContent(this) },
    )
}

@Composable
internal fun PointerHandlerRegistry.renderRightFaceButtons(settings: RadialSettings) {
    renderFaceButtons(settings)
}

@Composable
internal fun PointerHandlerRegistry.renderRightBaseContent(scope: BaseLayoutScope) {
    renderRightShoulderButton(scope)
    // The weight of 2 for the start button mirrors the select button weight on the left side.
    ControlPieces.rightControls(
        baseLayoutScope = scope,
        handlerRegistry = this,
        startButtonWeight = 2,
    )
}

@Composable
internal fun PointerHandlerRegistry.renderLeftShoulderButton(scope: BaseLayoutScope) {
    // Compared with the right shoulder, this one uses a height multiplier of 120 instead of 60 and
    // leaves enabledByDefault unset.
    UturnControlButton(
        handlerRegistry = this,
        parent = scope,
        modifier = scope.withWeight(
            modifier = scope.withHeight(Modifier, weightMultiplier = 120f),
            weightMultiplier = 2f
        ),
        index = KeyEvent.KEYCODE_BUTTON_L2,
        label = "L",
        icon = R.drawable.ic_outline_hardware_250,
        caption = "L1",
        weight = 3.5526316f,
    )
}

@Composable
internal fun PointerHandlerRegistry.renderRightShoulderButton(scope: BaseLayoutScope) {
    UturnControlButton(
        handlerRegistry = this,
        parent = scope,
        modifier = scope.withWeight(
            modifier = scope.withHeight(Modifier, weightMultiplier = 60f),
            weightMultiplier = 2f
        ),
        index = KeyEvent.KEYCODE_BUTTON_R2,
        label = "R",
        icon = R.drawable.ic_outline_hardware_250,
        enabledByDefault = true,
        caption = "R1",
        weight = 3.5526316f,
    )
}

@Composable
internal fun renderButtonsGrid(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = ButtonGridPolicy.instance,
    )
}

@Composable
internal fun PointerHandlerRegistry.renderFaceButton(
    settings: RadialSettings,
    buttonKey: Int,
    label: String,
    controlName: String,
) {
    // A missing entry falls back to 0.45, and the result is held within 0.2 to 1, so a stored 1.5
    // becomes 1 and a stored 0.1 becomes 0.2.
    val actual = (settings.scales[controlName] ?: 0.45f).coerceIn(0.2f, 1f)

    // The clamped scale reaches everything drawn for this one button through
    // LocalControlScale.
    CompositionLocalProvider(LocalControlScale provides actual) {
        renderFaceButtonContent(settings, controlName, buttonKey, label)
    }
}

@Composable
private fun PointerHandlerRegistry.renderFaceButtonContent(
    settings: RadialSettings,
    controlName: String,
    buttonKey: Int,
    label: String
) {
    // Nothing is drawn behind the button, and the pressed flag FaceButton hands to foreground is
    // passed on to the label.
    FaceButton(
        modifier = Modifier.touchControlModifier(settings, controlName),
        id = ButtonKey(buttonKey),
        enabled = settings.isKeyActive(controlName),
        background = {},
        foreground = { renderFaceButtonLabel(label, it) },
    )
}

@Composable
private fun renderFaceButtonLabel(label: String, isPressed: Boolean) {
    // The pressed state, not whether the key is active, is what goes into this enabled parameter.
    UturnButtonForeground(
        enabled = isPressed,
        text = label,
    )
}

@Composable
internal fun PointerHandlerRegistry.renderFaceButtons(settings: RadialSettings) {
    renderButtonsGrid(
        content = { renderFaceButtonsContent(settings) },
    )
}

@Composable
private fun PointerHandlerRegistry.renderFaceButtonsContent(settings: RadialSettings) {
    // The first three calls fill the top row and the last three fill the bottom row. Each label is
    // paired with a key code of a different name: X with BUTTON_Y, Y with BUTTON_X, Z with L1, A
    // with B, B with A, and C with R1.
    renderFaceButton(settings, KeyEvent.KEYCODE_BUTTON_Y, "X", "X")
    renderFaceButton(settings, KeyEvent.KEYCODE_BUTTON_X, "Y", "Y")
    renderFaceButton(settings, KeyEvent.KEYCODE_BUTTON_L1, "Z", "Z")
    renderFaceButton(settings, KeyEvent.KEYCODE_BUTTON_B, "A", "A")
    renderFaceButton(settings, KeyEvent.KEYCODE_BUTTON_A, "B", "B")
    renderFaceButton(settings, KeyEvent.KEYCODE_BUTTON_R1, "C", "C")
}

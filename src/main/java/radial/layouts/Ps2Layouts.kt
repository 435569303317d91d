/*
 * Builds the left and right halves of a PS2-style touch gamepad in three variants: digital, dual
 * analog and single analog. Each public entry point picks the control for the main slot and which
 * side pieces to show, then calls Ps2Left or Ps2Right. Those pass content lambdas to
 * BaseLayoutLeft and BaseLayoutRight. The four face buttons fill the right control slot, or move
 * into the right side graphics when the right stick takes that slot. The L3 and R3 stick-click
 * buttons reuse the stick keys 106 and 107 and both sit in the left half's button column.
 */
package radial.layouts

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.touch.radial.LocalRadialScaleFactor
import app.touch.radial.reportBounds
import app.uturn.control.UturnControlAnalog
import app.uturn.control.UturnControlCross
import app.uturn.control.composableAs
import app.uturn.control.UturnControlFaceButtons
import radial.BaseLayoutScope
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import controls.faceButtons.FaceButton
import icons.ButtonIcons
import pointer.PointerHandlerRegistry
import pieces.ControlPieces
import touchinput.radial.ui.drawUturnButtonForeground

@Composable
private fun PointerHandlerRegistry.Ps2FaceButtons(modifier: Modifier = Modifier) {
    // The list sets the four keys and the map gives each key its PS2 symbol composable, so
    // changing a key means editing both.
    UturnControlFaceButtons.drawFaceButtons(
        receiver = this,
        modifier = modifier,
        buttons = listOf(
            ButtonKey(96),
            ButtonKey(97),
            ButtonKey(100),
            ButtonKey(99)
        ),
        label = "FACE",
        assignments = mapOf(
            ButtonKey(96) to Ps2Composables.ps2Cross,
            ButtonKey(97) to Ps2Composables.ps2Circle,
            ButtonKey(100) to Ps2Composables.ps2Square,
            ButtonKey(99) to Ps2Composables.ps2Triangle
        )
    )
}

@Composable
private fun PointerHandlerRegistry.Ps2Left(
    modifier: Modifier,
    settings: RadialSettings,
    control: LeftControl,
    showAnalog: Boolean,
    showLower: Boolean
) {
    // Inside the lambdas, this is the layout's own scope: BaseLayoutScope for sideGraphics and
    // ColumnScope for buttonsContent. Those are the scopes the helpers below expect. Unlike the
    // right half, only the throttle raise-layer flag is set here.
    BaseLayoutLeft(
        settings = settings,
        modifier = modifier,
        controlContent = { leftControl(control) },
        includeRaiseLayerOnThrottle = true,
        sideGraphics = { leftSideGraphics(this, showLower, showAnalog) },
        buttonsContent = { leftButtonsContent(this, settings) }
    )
}

@Composable
private fun PointerHandlerRegistry.leftControl(control: LeftControl) {
    // Each control gets its own ButtonIndex: DPAD 0, left stick 1 and right stick 2 in
    // rightControl.
    when (control) {
        LeftControl.DPAD ->
            UturnControlCross.drawUturnControlCross(this, ButtonIndex(0), label = "DPAD")
        LeftControl.LEFT_STICK -> UturnControlAnalog.drawAnalog(
            receiver = this,
            key = ButtonKey(106),
            index = ButtonIndex(1),
            label = "LEFT_STICK"
        )
    }
}

@Composable
private fun PointerHandlerRegistry.leftSideGraphics(scope: BaseLayoutScope, showLower: Boolean, showAnalog: Boolean) {
    // The upper and lower pieces are always drawn. In the public variants, exactly one of the
    // extra piece and the analog piece is added. Digital and single analog pass showLower true and
    // showAnalog false, while dual analog passes the opposite.
    ControlPieces.leftUpperPiece(
        registry = this,
        scope = scope,
        angle = 60f,
        weight = 1.7f
    )
    ControlPieces.leftLowerPiece(
        registry = this,
        scope = scope,
        angle = 125f,
        weight = 1.7f
    )
    if (showLower) {
        // The extra piece sits at a negative angle with about half the weight of the two main
        // pieces.
        ControlPieces.leftExtraPiece(
            registry = this,
            scope = scope,
            angle = -110f,
            weight = 0.9f
        )
    }
    if (showAnalog) ControlPieces.leftAnalogPiece(this, scope)
}

@Composable
private fun PointerHandlerRegistry.leftButtonsContent(scope: ColumnScope, settings: RadialSettings) {
    // Both stick-click buttons, L3 and R3, are placed here in the left half, even though R3
    // belongs to the right stick.
    Ps2StickClickButtons(scope, settings)
}

@Composable
private fun PointerHandlerRegistry.Ps2Right(
    modifier: Modifier,
    settings: RadialSettings,
    control: RightControl
) {
    // The right stick is drawn at 82% of the slot, while face buttons fill it at full size.
    val controlScale = if (control == RightControl.RIGHT_STICK) 0.82f else 1f
    // The secondary layer is turned off here, and the lift, throttle, dynamic-throttle and
    // flight-hint flags are turned on.
    BaseLayoutRight(
        settings = settings,
        modifier = modifier,
        controlContent = { rightControl(control) },
        includeRaiseLayerOnLift = true,
        includeRaiseLayerOnThrottle = true,
        includeSecondaryLayer = false,
        includeDynamicThrottleMultiplier = true,
        includeDynamicFlightHintWeight = true,
        sideGraphics = { rightSideGraphics(this, control) },
        controlScale = controlScale
    )
}

@Composable
private fun PointerHandlerRegistry.rightControl(
    control: RightControl
) {
    when (control) {
        // Called with the default Modifier, so the face buttons take the slot's own placement.
        RightControl.FACE -> Ps2FaceButtons()
        RightControl.RIGHT_STICK -> UturnControlAnalog.drawAnalog(
            receiver = this,
            key = ButtonKey(107),
            index = ButtonIndex(2),
            label = "RIGHT_STICK"
        )
    }
}

@Composable
private fun PointerHandlerRegistry.rightSideGraphics(scope: BaseLayoutScope, control: RightControl) {
    ControlPieces.rightUpperPiece(
        registry = this,
        scope = scope,
        angle = 120f,
        weight = 1.7f
    )
    ControlPieces.rightLowerPiece(
        registry = this,
        scope = scope,
        angle = 55f,
        weight = 1.7f
    )
    // With the right stick in the control slot, the face buttons are drawn in the side area instead
    if (control == RightControl.RIGHT_STICK) {
        // These two values shape only the face buttons drawn in the side area in dual analog mode.
        val dualShiftRight = -100f
        val dualOffsetUp = 2.5f
        // offsetBy and scaleBy are BaseLayoutScope helpers, hence with(scope). The chain starts
        // from a fresh Modifier: first an x shift of dualShiftRight, then scaleBy with
        // dualOffsetUp.
        val dualSlotModifier = with(scope) {
            offsetBy(
                modifier = Modifier,
                translationX = dualShiftRight
            ).scaleBy(dualOffsetUp)
        }
        Ps2FaceButtons(modifier = dualSlotModifier)
    }
}

@Composable
private fun PointerHandlerRegistry.Ps2StickClickButton(
    modifier: Modifier,
    settings: RadialSettings,
    key: String,
    index: ButtonKey,
    iconRes: Int
) {
    // The per-key factor from settings is clamped into 0.2..1. A missing entry gives 0.45, 0.1
    // becomes 0.2 and 1.3 becomes 1.0.
    val threshold = (settings.factors[key] ?: 0.45f).coerceIn(0.2f, 1f)
    // The fixed 42.dp size is applied before the themed touch modifier. reportBounds uses the same
    // string key, so settings, theming and bounds all refer to "L3" or "R3".
    val themedModifier = modifier
        .size(42.dp)
        .touchControlModifier(settings, key)
    // The button is disabled when the key is inactive in settings. The background is an empty PS2
    // composable cast to the (Boolean) -> Unit slot type.
    FaceButton(
        modifier = themedModifier.reportBounds(key),
        id = index,
        enabled = settings.isKeyActive(key),
        background = composableAs<@Composable (Boolean) -> Unit>(Ps2Composables.ps2Empty),
        foreground = { active -> stickClickContent(active, iconRes, threshold) }
    )
}

@Composable
private fun stickClickContent(active: Boolean, iconRes: Int, threshold: Float) {
    // The clamped threshold reaches the foreground only through LocalRadialScaleFactor, so it
    // applies just to this button's content subtree.
    CompositionLocalProvider(LocalRadialScaleFactor provides threshold) {
        stickClickIcon(active, iconRes)
    }
}

@Composable
private fun stickClickIcon(active: Boolean, iconRes: Int) {
    // Only the active state and the icon are passed here; the scale factor arrives through the
    // composition local set by the caller.
    drawUturnButtonForeground(active = active, iconRes = iconRes)
}

@Composable
private fun PointerHandlerRegistry.Ps2StickClickButtons(scope: ColumnScope, settings: RadialSettings) {
    // align needs ColumnScope, so the scope is entered first. The two buttons mirror each other at
    // 140.dp left and right of centre, both 36.dp up.
    Ps2StickClickButton(
        settings = settings,
        key = "L3",
        index = ButtonKey(106),
        iconRes = ButtonIcons.stickClickLeft,
        modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) }.offset(x = (-140).dp, y = (-36).dp)
    )
    Ps2StickClickButton(
        settings = settings,
        key = "R3",
        index = ButtonKey(107),
        iconRes = ButtonIcons.stickClickRight,
        modifier = with(scope) { Modifier.align(Alignment.CenterHorizontally) }.offset(x = 140.dp, y = (-36).dp)
    )
}

/**
 * Digital left: D-pad in the slot plus the extra lower piece.
 */
@Composable
fun PointerHandlerRegistry.Ps2DigitalLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    Ps2Left(settings = settings, control = LeftControl.DPAD, showLower = true, showAnalog = false, modifier = modifier)
}

@Composable
fun PointerHandlerRegistry.Ps2DigitalRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    Ps2Right(settings = settings, control = RightControl.FACE, modifier = modifier)
}

/**
 * Dual analog keeps the D-pad on the left and adds the analog piece. The right half then carries
 * the right stick, with the face buttons moved aside.
 */
@Composable
fun PointerHandlerRegistry.Ps2DualAnalogLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    Ps2Left(settings = settings, control = LeftControl.DPAD, showLower = false, showAnalog = true, modifier = modifier)
}

@Composable
fun PointerHandlerRegistry.Ps2DualAnalogRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    Ps2Right(settings = settings, control = RightControl.RIGHT_STICK, modifier = modifier)
}

/**
 * Single analog puts the left stick in place of the D-pad and keeps the digital side pieces.
 */
@Composable
fun PointerHandlerRegistry.Ps2SingleAnalogLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    Ps2Left(settings = settings, control = LeftControl.LEFT_STICK, showLower = true, showAnalog = false, modifier = modifier)
}

/**
 * Same right half as the digital variant: face buttons in the control slot.
 */
@Composable
fun PointerHandlerRegistry.Ps2SingleAnalogRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    Ps2Right(settings = settings, control = RightControl.FACE, modifier = modifier)
}

package pieces

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlAnalog
import app.uturn.control.UturnControlButton
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import pointer.PointerHandlerRegistry
import radial.BaseLayoutScope

/*
 * The pieces the layouts put in the ring around a dial (BaseLayoutLeft/Right's secondary dials):
 * the shoulder, the trigger (L2/R2), the stick, and the room the select or start button is given
 * (Saturn's selectButtonWeight), each at its own angle. The left dial sits in the bottom-left corner,
 * so its pieces go above and to the right of it (0 is to the right, 90 above); the right side mirrors
 * them. [weight] sizes a piece against the others. The layouts call them under many names; each draws
 * what the consoles that call it have: Select and Start are BaseLayoutRight's bar, so their room
 * stays empty, as PSP's right ring leaves its own; a shoulder reads L/R (Saturn's own shoulder: label
 * "L", caption "L1"), L1/R1 beside the L2/R2 triggers of PSX and PS2.
 */

private const val SHOULDER_ANGLE = 90f
private const val TRIGGER_ANGLE = 45f
private const val STICK_ANGLE = 0f

private fun mirror(degrees: Float, left: Boolean) = if (left) degrees else 180f - degrees

context(registry: PointerHandlerRegistry)
@Composable
internal fun BaseLayoutScope.shoulder(left: Boolean, weight: Float = 1f, angle: Float = mirror(SHOULDER_ANGLE, left), numbered: Boolean = false) {
    UturnControlButton(
        Modifier.atAngle(angle, weight),
        buttonIndex = if (left) 102 else 103,
        label = (if (left) "L" else "R") + if (numbered) "1" else "",
        settingsKey = if (left) "L1" else "R1",
    )
}

context(registry: PointerHandlerRegistry)
@Composable
internal fun BaseLayoutScope.trigger(left: Boolean, weight: Float = 1f, angle: Float = mirror(TRIGGER_ANGLE, left), label: String = if (left) "L2" else "R2") {
    UturnControlButton(
        Modifier.atAngle(angle, weight),
        buttonIndex = if (left) 104 else 105,
        label = label,
        settingsKey = if (left) "L2" else "R2",
    )
}

/** The left stick (stick 1, clicked as L3) or the right one (stick 2, R3). */
context(registry: PointerHandlerRegistry)
@Composable
internal fun BaseLayoutScope.stick(left: Boolean, weight: Float = 1f) {
    UturnControlAnalog(
        Modifier.atAngle(mirror(STICK_ANGLE, left), weight),
        button = ButtonKey(if (left) 106 else 107),
        connectorIndex = if (left) 1 else 2,
        controlId = if (left) "LEFT_STICK" else "RIGHT_STICK",
    )
}

/** The select (left) or start (right) button's room in the ring: an empty slice of [weight]. */
@Composable
internal fun BaseLayoutScope.room(left: Boolean, weight: Float = 1f) = Box(Modifier.atAngle(mirror(STICK_ANGLE, left), weight))

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.leftShoulder() = shoulder(true)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.rightShoulder() = shoulder(false)

/** PSP's third left piece: the PSP has no trigger, and its one stick is on the left. */
context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.leftTrigger() = stick(true)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.rightTrigger() = trigger(false)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.leftStick(weight: Int = 1) = room(true, weight.toFloat())

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.rightStick(weight: Int = 1) = room(false, weight.toFloat())

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.leftPieceA() = shoulder(true, numbered = true)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.leftPieceB() = trigger(true)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.leftPieceC(stroke: Int = 1) = room(true, stroke.toFloat())

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.rightPieceA() = shoulder(false, numbered = true)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.rightPieceB() = trigger(false)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.rightPieceC(stroke: Int = 1) = room(false, stroke.toFloat())

@Composable
fun PointerHandlerRegistry.RightBaseControls(scope: BaseLayoutScope) = with(scope) { room(false) }

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.LeftBaseSettingsControl(settings: RadialSettings) = room(true)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.RightBaseButtons(weight: Int = 1) = room(false, weight.toFloat())

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.LeftBaseButtons(weight: Int = 1) = room(true, weight.toFloat())

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.LeftBaseControl() = shoulder(true)

context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.RightBaseControl() = shoulder(false)

/** The 3DS's circle pad. */
context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.LeftBaseAccessory() = stick(true)

/** The same pieces for the layouts that hand the registry and the ring's scope in. */
object ControlPieces {
    @Composable
    fun leftControls(registry: PointerHandlerRegistry, scope: BaseLayoutScope) = with(registry) { scope.shoulder(true) }

    @Composable
    fun rightControls(registry: PointerHandlerRegistry, scope: BaseLayoutScope) = with(registry) { scope.shoulder(false) }

    @Composable
    fun leftControlRow(registry: PointerHandlerRegistry, scope: BaseLayoutScope, weight: Int = 1) =
        with(registry) { scope.room(true, weight.toFloat()) }

    @Composable
    fun rightControlRow(registry: PointerHandlerRegistry, scope: BaseLayoutScope, weight: Int = 1) =
        with(registry) { scope.room(false, weight.toFloat()) }

    @Composable
    fun leftControls(baseLayoutScope: BaseLayoutScope, handlerRegistry: PointerHandlerRegistry, selectButtonWeight: Int) =
        leftControlRow(handlerRegistry, baseLayoutScope, selectButtonWeight)

    @Composable
    fun rightControls(baseLayoutScope: BaseLayoutScope, handlerRegistry: PointerHandlerRegistry, startButtonWeight: Int) =
        rightControlRow(handlerRegistry, baseLayoutScope, startButtonWeight)

    /* The PS2 ring: each piece at the angle [angle] and the weight [weight] the layout gives it. */

    @Composable
    fun leftUpperPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope, angle: Float, weight: Float) =
        with(registry) { scope.shoulder(true, weight, angle, numbered = true) }

    @Composable
    fun leftLowerPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope, angle: Float, weight: Float) =
        with(registry) { scope.trigger(true, weight, angle) }

    @Composable
    fun rightUpperPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope, angle: Float, weight: Float) =
        with(registry) { scope.shoulder(false, weight, angle, numbered = true) }

    @Composable
    fun rightLowerPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope, angle: Float, weight: Float) =
        with(registry) { scope.trigger(false, weight, angle) }

    /** The left stick's click (L3). */
    @Composable
    fun leftExtraPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope, angle: Float, weight: Float) =
        with(registry) {
            with(scope) {
                UturnControlButton(Modifier.atAngle(angle, weight), buttonIndex = 106, label = "L3", settingsKey = "L3")
            }
        }

    @Composable
    fun leftAnalogPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope) = with(registry) { scope.stick(true) }

    /** N64's stick (its right ring holds the C buttons). */
    @Composable
    fun drawLeftPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope, weight: Int = 1) =
        with(registry) { scope.stick(true, weight.toFloat()) }

    @Composable
    fun drawRightPiece(registry: PointerHandlerRegistry, scope: BaseLayoutScope, weight: Int = 1) =
        rightControlRow(registry, scope, weight)

    @Composable
    fun drawLeftExtras(registry: PointerHandlerRegistry, scope: BaseLayoutScope) = leftControls(registry, scope)

    @Composable
    fun drawRightExtras(registry: PointerHandlerRegistry, scope: BaseLayoutScope) = rightControls(registry, scope)
}

/** The arcade layouts' ring piece on the left. */
context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.openFunctionWheel() = room(true)

/** The arcade layouts' ring piece on the right. */
context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.openFunctionWheelENotation() = room(false)

/** Arcade 6's left ring: its shoulders L1 and R1 are in the right ring, by the face buttons; L2 stands above the dial. */
context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.LeftShoulderAndTrigger(weight: Int = 1) {
    trigger(true, weight.toFloat(), SHOULDER_ANGLE)
}

/** R2 beside L2 in Arcade 6's left ring, towards the middle of the screen. */
context(registry: PointerHandlerRegistry)
@Composable
fun BaseLayoutScope.RightShoulderAndTrigger(weight: Int = 1) {
    trigger(false, weight.toFloat(), TRIGGER_ANGLE)
}

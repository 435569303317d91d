/*
 * Pushes the tracker's per-frame control output to a PointerController, sending only what changed
 * since the last update. Each update clears the reused ControlState and has the tracker fill it.
 * It then sends new presses, then releases, then each axis whose packed value differs from the
 * last one sent. pressedFlags and the lastAxis fields hold what the controller was last told, and
 * the private lock object is passed with every controller call.
 */
package ps2.pointer

import geometry.PackedMath
import pointer.PointerController

class RadialControllerSync(
    private val controller: PointerController,
) {
    private val lock = Any()
    private val buttonState = ControlState()
    /**
     * This array is indexed like the key code list, so getButtonKeyCodes must keep the same size
     * between calls.
     */
    private val pressedFlags = BooleanArray(Ps2ControlMap.getButtonKeyCodes().size)
    /**
     * Starts at PackedMath.unset, so the first update compares each axis against that marker
     * instead of a real value.
     */
    private var lastAxis0 = PackedMath.unset.value()
    private var lastAxis1 = PackedMath.unset.value()
    private var lastAxis2 = PackedMath.unset.value()

    fun update(
        router: Ps2PointerTracker,
        controlBounds: RadialControlRegistry,
    ) {
        buttonState.clear()
        router.fillOutput(buttonState, controlBounds)

        for ((index, keyCode) in Ps2ControlMap.getButtonKeyCodes().withIndex()) {
            val pressed = buttonState.isPressed(index)
            if (!pressedFlags[index] && pressed) {
                pressedFlags[index] = true
                controller.setButton(lock, keyCode, down = true)
            }
        }

        // All presses go out before any release in the same update.
        for ((index, keyCode) in Ps2ControlMap.getButtonKeyCodes().withIndex()) {
            if (pressedFlags[index] && !buttonState.isPressed(index)) {
                pressedFlags[index] = false
                controller.setButton(lock, keyCode, down = false)
            }
        }

        // Axis 0 goes through setPrimaryAxis; axes 1 and 2 go through setAxis.
        if (!PackedMath.same(lastAxis0, buttonState.axis0())) {
            controller.setPrimaryAxis(lock, 0, buttonState.axis0().also { lastAxis0 = it })
        }

        if (!PackedMath.same(lastAxis1, buttonState.axis1())) {
            controller.setAxis(lock, 1, buttonState.axis1().also { lastAxis1 = it })
        }

        if (!PackedMath.same(lastAxis2, buttonState.axis2())) {
            controller.setAxis(lock, 2, buttonState.axis2().also { lastAxis2 = it })
        }
    }
}

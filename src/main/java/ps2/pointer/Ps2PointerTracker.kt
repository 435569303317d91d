/*
 * Keeps each active pointer, keyed by id in press order, together with what it was bound to at
 * touch-down: a control, the surface or nothing. onPointerDown routes a new pointer through the
 * registry's hit test and detects stick double taps. onPointerMove updates the position, the
 * floating stick origin and the face-button handoff, and onPointerUp drops the pointer.
 * getInputState, getControlValues, getSurfaceStickOffset and fillOutput all derive their results
 * from the current map, so they reflect the last event applied.
 */
package ps2.pointer

import androidx.compose.ui.geometry.Offset
import contribution.PointerContribution
import app.touch.FaceControlKeys
import java.util.HashMap
import java.util.LinkedHashMap

class Ps2PointerTracker {
    /**
     * Insertion order is press order, which decides the outcome when several pointers share a
     * control.
     */
    private val activePointers = LinkedHashMap<Long, RoutedPointer>()
    /**
     * Last press time for each stick key; clear() does not reset it.
     */
    private val stickPressTimestamps = HashMap<String, Long>()

    fun clear() {
        activePointers.clear()
    }

    fun getControlValues(controlBounds: RadialControlRegistry): Map<String, Offset> = buildMap {
        activePointers.values.forEach { routed ->
            val owner = routed.owner as? Ps2PointerOwner.Control ?: return@forEach
            if (!Ps2ControlMap.isStickControl(owner.controlKey)) return@forEach
            // Only the first stick pointer for each key, in press order, is reported, and keys the
            // registry does not contain are skipped.
            if (containsKey(owner.controlKey) || !controlBounds.contains(owner.controlKey)) return@forEach
            val bounds = controlBounds.bounds(owner.controlKey) ?: return@forEach
            // The value reported is the pointer's origin, not its current position, mapped against
            // the bounds.
            put(owner.controlKey, Ps2ControlMap.stickOffsetFromCenter(owner.origin, bounds))
        }
    }

    fun getInputState(controlBounds: RadialControlRegistry): PointerContribution =
        Ps2ControlMap.collectInputState(activePointers.values, controlBounds)

    fun onPointerDown(
        id: Long,
        position: Offset,
        timestamp: Long,
        controlBounds: RadialControlRegistry,
        isSurface: Boolean,
    ) {
        val owner = controlBounds.controlKeyAt(position)
        val pointer = when {
            owner != null -> {
                // With no earlier press, timestamp minus Long.MIN_VALUE wraps to a negative
                // number, so the range check fails. Example: presses at 1000 and then 1150 give
                // 150, inside 0..200, so stickClick is true; a second press at 1250 would not
                // count.
                val lastPress = stickPressTimestamps[owner] ?: Long.MIN_VALUE
                // A second press on the same stick within 200 ms counts as a stick click.
                val isDoubleTap = Ps2ControlMap.isStickControl(owner) &&
                    timestamp - lastPress in 0L..200L

                if (Ps2ControlMap.isStickControl(owner)) {
                    // Stored on every stick press, so a third press within 200 ms of the second
                    // also counts as a click.
                    stickPressTimestamps[owner] = timestamp
                }

                Ps2PointerOwner.Control(
                    controlKey = owner,
                    stickClick = isDoubleTap,
                    origin = controlBounds.originFor(owner, position),
                )
            }
            // Only pointers that miss every control reach this branch; the surface origin is the
            // touch-down point.
            isSurface -> Ps2PointerOwner.Surface(position)
            else -> Ps2PointerOwner.Ignored
        }
        // A repeated id replaces the earlier entry.
        activePointers[id] = RoutedPointer(
            owner = pointer,
            position = position,
        )
    }

    fun onPointerMove(
        id: Long,
        position: Offset,
        controlBounds: RadialControlRegistry,
        centerRightStickOnSurface: Boolean,
    ): Boolean {
        var updated = false
        // Moves for ids that were never pressed are ignored and return false.
        val routed = activePointers[id] ?: return false
        routed.position = position

        val owner = routed.owner
        if (owner is Ps2PointerOwner.Control && Ps2ControlMap.isStickControl(owner.controlKey)) {
            // Owners are immutable, so a shifted floating origin is stored by copying the owner.
            val origin = controlBounds.floatingOrigin(owner.controlKey, owner.origin, position)
            if (origin != owner.origin) {
                routed.owner = owner.copy(origin = origin)
                updated = true
            }
        }

        // Sliding from one face button onto another hands the pointer over to the new button.
        val currentOwner = routed.owner
        // The handoff resets stickClick and moves the origin to the current position, but it
        // leaves updated unchanged.
        if (centerRightStickOnSurface && currentOwner is Ps2PointerOwner.Control) {
            val newControl = controlBounds.controlKeyAt(position)
            if (
                newControl != null &&
                newControl != currentOwner.controlKey &&
                Ps2ControlMap.isButtonPair(currentOwner.controlKey, newControl)
            ) {
                routed.owner = Ps2PointerOwner.Control(
                    controlKey = newControl,
                    stickClick = false,
                    origin = position,
                )
            }
        }
        return updated
    }

    fun onPointerUp(id: Long) {
        activePointers.remove(id)
    }

    fun getSurfaceStickOffset(
        surfaceWidth: Int,
        surfaceHeight: Int,
        scaleX: Float,
        scaleY: Float,
    ): Offset {
        // Only the first surface pointer in press order drives the stick. Example: a width of
        // 1000, scaleX 2 and a finger 250 right of its origin give 250/1000·2 = 0.5.
        val routed = activePointers.values.firstOrNull { it.owner is Ps2PointerOwner.Surface } ?: return Offset.Zero
        val owner = routed.owner as Ps2PointerOwner.Surface
        val offset = routed.position - owner.origin
        val normalizedX = (offset.x / surfaceWidth.coerceAtLeast(1) * scaleX).coerceIn(-1f, 1f)
        // y is negated so upward drags are positive; coerceAtLeast(1) avoids dividing by a zero
        // size.
        val normalizedY = (-offset.y / surfaceHeight.coerceAtLeast(1) * scaleY).coerceIn(-1f, 1f)
        return Offset(normalizedX, normalizedY)
    }

    /**
     * Writes the same mapping as buildInputState straight into a caller-supplied PointerOutput,
     * with sticks going to setLeftStick or setRightStick instead of to axis indices. Pointers are
     * visited in press order.
     */
    fun fillOutput(output: PointerOutput, controlBounds: RadialControlRegistry) {
        activePointers.values.forEach { routed ->
            val owner = routed.owner as? Ps2PointerOwner.Control ?: return@forEach
            val controlKey = owner.controlKey
            val faceKey = FaceControlKeys.parseFaceKey(controlKey)
            if (faceKey != null) {
                output.setButton(faceKey)
                return@forEach
            }
            when (controlKey) {
                "DPAD" -> {
                    val bounds = controlBounds.bounds(controlKey) ?: return@forEach
                    output.setDpad(Ps2ControlMap.dpadDirection(routed.position, bounds))
                }
                else -> {
                    if (Ps2ControlMap.isStickControl(controlKey)) {
                        val bounds = controlBounds.bounds(controlKey) ?: return@forEach
                        val offset = controlBounds.offsetFromCenter(
                            controlKey = controlKey,
                            position = routed.position,
                            origin = owner.origin,
                            default = bounds,
                        )
                        if (controlKey == "LEFT_STICK") {
                            output.setLeftStick(offset)
                        } else {
                            output.setRightStick(offset)
                        }
                        if (owner.stickClick) {
                            // 106 and 107 are the L3 and R3 codes from the key code map.
                            output.setButton(if (controlKey == "LEFT_STICK") 106 else 107)
                        }
                    } else {
                        // Keys absent from the map produce no output.
                        val keyCode = Ps2ControlMap.getKeyCodeMap()[controlKey] ?: return@forEach
                        output.setButton(keyCode)
                    }
                }
            }
        }
    }
}

/*
 * Turns saved controller bindings into the emulator's controller mapping set. registerProvider
 * installs createMappingSet as the callback. That callback builds one controller per enabled input
 * device, reads each device's effective bindings and converts them with buildEntries. Each entry
 * pairs an emulator action code with a key code or axis and a direction, where 0 marks a key and 1
 * or -1 marks an axis side.
 */
package app.input.mapping2

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import com.mellemex.uturn.app.shared.input.InputDeviceScanner
import com.mellemex.uturn.app.shared.input.ModeKeyResolver
import com.mellemex.uturn.app.shared.input.model.ControllerBindingRepository
import com.mellemex.uturn.app.shared.input.model.PhysicalInput
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.SharedPreferencesBindingStore
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import com.pelvelin.emulator.PelvelinControllerMapping
import preferences.SharedPreferencesProvider

object ControllerMappingProvider {
    /**
     * Emulator codes per action, visited in insertion order; codes 9 and 10 are left for L2 and
     * R2, which buildEntries adds separately.
     */
    private val retroActionCodes = linkedMapOf(
        RetroAction.DPAD_UP to 0,
        RetroAction.DPAD_DOWN to 1,
        RetroAction.DPAD_LEFT to 2,
        RetroAction.DPAD_RIGHT to 3,
        RetroAction.BUTTON_A to 4,
        RetroAction.BUTTON_B to 5,
        RetroAction.BUTTON_X to 6,
        RetroAction.BUTTON_Y to 7,
        RetroAction.START to 8,
        RetroAction.LEFT_STICK_LEFT to 11,
        RetroAction.LEFT_STICK_RIGHT to 12,
        RetroAction.LEFT_STICK_UP to 13,
        RetroAction.LEFT_STICK_DOWN to 14,
        RetroAction.RIGHT_STICK_LEFT to 15,
        RetroAction.RIGHT_STICK_RIGHT to 16,
        RetroAction.RIGHT_STICK_UP to 17,
        RetroAction.RIGHT_STICK_DOWN to 18,
    )

    fun registerProvider() {
        PelvelinControllerMapping.installProvider(::createMappingSet)
    }

    fun createMappingSet(context: Context): PelvelinControllerMapping.MappingSet {
        val store = SharedPreferencesBindingStore(SharedPreferencesProvider.getPreferences(context))
        val repository = ControllerBindingRepository(store)
        // Only the first four devices get a controller port
        val devices = InputDeviceScanner.getEnabledDevices(context)
            .take(4)

        // The list index becomes the port number, so ports follow scan order.
        val controllers = devices.mapIndexed { port, device ->
            val signature = device.toDeviceSignature()
            val capabilities = device.toDeviceCapabilities()
            val effectiveBindings = repository.effectiveBindings(signature, capabilities).bindings
            // Mode keys go only to port 0, and empty key combinations are dropped before
            // conversion to int arrays.
            val modeKeys = if (port == 0) {
                ModeKeyResolver.getModeKeys(context, device)
                    .filter { it.isNotEmpty() }
                    .map { it.toIntArray() }
                    .toTypedArray()
            } else {
                emptyArray<IntArray>()
            }
            PelvelinControllerMapping.Controller(
                device.id,
                port,
                buildEntries(effectiveBindings, capabilities.axes).toTypedArray(),
                modeKeys,
            )
        }

        return PelvelinControllerMapping.MappingSet(controllers.toTypedArray())
    }

    fun buildEntries(
        bindings: Map<RetroAction, PhysicalInput>,
        availableAxes: Set<Int>,
    ): List<PelvelinControllerMapping.Entry> = buildList {
        retroActionCodes.forEach { (action, code) ->
            bindings[action]?.let { input ->
                add(input.toEntry(code))
            }
        }
        // L2 and R2 are appended after the table's actions, so list order does not follow code
        // order.
        bindings[RetroAction.L2]?.let { add(it.toEntry(9)) }
        bindings[RetroAction.R2]?.let { add(it.toEntry(10)) }

        // Collects the axis and direction pairs already bound, so a derived hat entry never
        // duplicates one.
        val usedInputs = mapNotNull { entry ->
            if (entry.direction == 0) null else entry.inputCode to entry.direction
        }.toMutableSet()

        // D-pad keys also drive the matching hat axis when the device has it and it is not bound yet
        filter { it.direction == 0 }.forEach { entry ->
            val alternateAxis = when (entry.inputCode) {
                // Example: DPAD_UP bound to KEYCODE_DPAD_UP on a device reporting AXIS_HAT_Y gives
                // entries (0, KEYCODE_DPAD_UP, 0) and (0, AXIS_HAT_Y, -1). Any action bound to a
                // d-pad key gets the hat entry, not only d-pad actions.
                KeyEvent.KEYCODE_DPAD_UP -> MotionEvent.AXIS_HAT_Y to -1
                KeyEvent.KEYCODE_DPAD_DOWN -> MotionEvent.AXIS_HAT_Y to 1
                KeyEvent.KEYCODE_DPAD_LEFT -> MotionEvent.AXIS_HAT_X to -1
                KeyEvent.KEYCODE_DPAD_RIGHT -> MotionEvent.AXIS_HAT_X to 1
                else -> null
            }
            // filter made a copy, so adding here does not change the list being looped over.
            // Adding to the set returns false for a pair already present, so two keys on the same
            // d-pad direction yield one hat entry.
            if (alternateAxis != null &&
                alternateAxis.first in availableAxes &&
                usedInputs.add(alternateAxis)
            ) {
                add(
                    PelvelinControllerMapping.Entry(
                        entry.target,
                        alternateAxis.first,
                        alternateAxis.second,
                    )
                )
            }
        }
    }

    /**
     * Keys map with direction 0, and axes map with 1 for the positive side and -1 for the negative
     * side.
     */
    private fun PhysicalInput.toEntry(code: Int): PelvelinControllerMapping.Entry = when (this) {
        is PhysicalInput.Key -> PelvelinControllerMapping.Entry(code, keyCode, 0)
        is PhysicalInput.Axis -> PelvelinControllerMapping.Entry(code, axis, if (positive) 1 else -1)
    }
}

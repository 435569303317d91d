/*
 * Builds the controller mapping set for the first enabled input device and hands it to
 * UturnControllerMapping through a provider lambda. When the provider runs, it loads the device's
 * effective bindings from shared preferences and converts each one into a numeric entry using
 * retroCodes. It then adds extra MODE entries for each mode-key combo, so several key combinations
 * can trigger MODE. Combos are told apart by a combo id that starts at 1.
 */
package app.input.mapping

import android.content.Context
import android.view.InputDevice
import preferences.SharedPreferencesProvider
import com.mellemex.uturn.app.shared.input.InputDeviceScanner
import com.mellemex.uturn.app.shared.input.ModeKeyResolver
import com.mellemex.uturn.app.shared.input.model.ControllerBindingRepository
import com.mellemex.uturn.app.shared.input.model.PhysicalInput
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.SharedPreferencesBindingStore
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import org.garranix.garranix.UturnControllerMapping

object ControllerMapper {

    /**
     * Numeric code sent for each action; X is 8 and Y is 7. Any action missing from this map is
     * dropped by toEntries.
     */
    private val retroCodes = mapOf(
        RetroAction.DPAD_UP to 1,
        RetroAction.DPAD_DOWN to 2,
        RetroAction.DPAD_LEFT to 3,
        RetroAction.DPAD_RIGHT to 4,
        RetroAction.BUTTON_A to 5,
        RetroAction.BUTTON_B to 6,
        RetroAction.BUTTON_X to 8,
        RetroAction.BUTTON_Y to 7,
        RetroAction.START to 9,
        RetroAction.SELECT to 10,
        RetroAction.L1 to 11,
        RetroAction.R1 to 12,
        RetroAction.L2 to 13,
        RetroAction.R2 to 14,
        RetroAction.L3 to 15,
        RetroAction.R3 to 16,
        RetroAction.LEFT_STICK_UP to 17,
        RetroAction.LEFT_STICK_DOWN to 18,
        RetroAction.LEFT_STICK_LEFT to 19,
        RetroAction.LEFT_STICK_RIGHT to 20,
        RetroAction.RIGHT_STICK_UP to 21,
        RetroAction.RIGHT_STICK_DOWN to 22,
        RetroAction.RIGHT_STICK_LEFT to 23,
        RetroAction.RIGHT_STICK_RIGHT to 24,
        RetroAction.MODE to 25,
    )

    /**
     * A key binding gets 0 as its third field, and an axis gets 1 for the positive direction or -1
     * for the negative. For example, a positive axis bound to LEFT_STICK_UP becomes Entry(17,
     * axis, 1).
     */
    private fun toEntries(
        bindings: Map<RetroAction, PhysicalInput>,
    ): List<UturnControllerMapping.Entry> = bindings.mapNotNull { (action, input) ->
        val code = retroCodes[action] ?: return@mapNotNull null
        when (input) {
            is PhysicalInput.Key -> UturnControllerMapping.Entry(
                code,
                input.keyCode,
                0
            )
            is PhysicalInput.Axis -> UturnControllerMapping.Entry(
                code,
                input.axis,
                if (input.positive) 1 else -1
            )
        }
    }

    /**
     * The set is built inside the lambda, so devices and preferences are read when the provider
     * runs, not when install is called.
     */
    fun install() {
        UturnControllerMapping.installProvider { context -> buildMappingSet(context) }
    }

    private fun buildMappingSet(context: Context): UturnControllerMapping.MappingSet {
        // Only the first enabled device is mapped. With no device, the set has id -1 and no
        // entries.
        val device = InputDeviceScanner.getEnabledDevices(context).firstOrNull()
            ?: return UturnControllerMapping.MappingSet(-1, emptyArray())

        val preferences = SharedPreferencesProvider.getPreferences(context)
        val binding = ControllerBindingRepository(SharedPreferencesBindingStore(preferences))
            .effectiveBindings(device.toDeviceSignature(), device.toDeviceCapabilities())
        val bindingMap = binding.bindings

        val entries = toEntries(bindingMap).toMutableList()

        // This is null when MODE is unbound or bound to an axis. In that case the filter below
        // keeps every combo.
        val menuKey = (bindingMap[RetroAction.MODE] as? PhysicalInput.Key)?.keyCode
        // A combo made of only the key already bound to MODE needs no extra entry.
        val additionalModeCombos = ModeKeyResolver.getModeKeys(context, device)
            .filter { combo -> combo.size > 1 || combo.singleOrNull() != menuKey }
        // The index counts only the combos left after filtering, so ids are 1, 2, … with no gaps.
        // Each key of a combo becomes its own MODE (25) entry sharing that id; a second combo [a,
        // b] yields two entries with combo id 2.
        additionalModeCombos.forEachIndexed { index, combo ->
            val comboId = index + 1
            combo.forEach { key ->
                entries += UturnControllerMapping.Entry(25, key, 0, comboId)
            }
        }

        // The set is tagged with the id of the device the bindings were resolved for.
        return UturnControllerMapping.MappingSet(
            device.id,
            entries.toTypedArray()
        )
    }
}

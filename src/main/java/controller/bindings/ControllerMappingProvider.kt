/*
 * Turns the bindings of the first enabled input device into a MappingSet for DsControllerMapping.
 * registerResolver installs a resolver that delegates to resolve. resolve scans devices, loads
 * effective bindings from a preferences-backed repository, and converts them through toBindingList
 * and toAssignment using the fixed action-code table. It also attaches the device's non-empty
 * mode-key combinations. Preferences are read again on every resolve call, and the object keeps
 * only the constant code table.
 */
package controller.bindings

import android.content.Context
import com.mellemex.uturn.app.shared.input.InputDeviceScanner
import com.mellemex.uturn.app.shared.input.ModeKeyResolver
import com.mellemex.uturn.app.shared.input.model.ControllerBindingRepository
import com.mellemex.uturn.app.shared.input.model.PhysicalInput
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.SharedPreferencesBindingStore
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import com.mellemex.uturn.ds.MappingRegistry as DsControllerMapping
import preferences.SharedPreferencesProvider

object ControllerMappingProvider {
    /**
     * Button codes passed to [DsControllerMapping] for each retro action:
     *  - D-pad and left stick share the same directional codes.
     *  - L2/R2 share the codes of L1/R1.
     *  - Menu/navigation buttons (Start, Select, Mode) are included.
     */
    private val actionCodes = linkedMapOf<RetroAction, Int>(
        RetroAction.DPAD_UP to 1,
        RetroAction.DPAD_RIGHT to 2,
        RetroAction.DPAD_DOWN to 3,
        RetroAction.DPAD_LEFT to 4,
        RetroAction.BUTTON_A to 5,
        RetroAction.BUTTON_B to 6,
        RetroAction.BUTTON_X to 7,
        RetroAction.BUTTON_Y to 8,
        RetroAction.L1 to 9,
        RetroAction.R1 to 10,
        RetroAction.L2 to 9,
        RetroAction.R2 to 10,
        RetroAction.START to 11,
        RetroAction.SELECT to 12,
        RetroAction.LEFT_STICK_UP to 1,
        RetroAction.LEFT_STICK_RIGHT to 2,
        RetroAction.LEFT_STICK_DOWN to 3,
        RetroAction.LEFT_STICK_LEFT to 4,
        RetroAction.MODE to 13,
    )

    /** Register this provider as the resolver for [DsControllerMapping]. */
    fun registerResolver() {
        DsControllerMapping.setResolver(object : DsControllerMapping.Resolver {
            override fun resolve(context: Context): DsControllerMapping.MappingSet {
                // The qualified this is needed because, inside the anonymous Resolver, a plain
                // resolve call would target the override itself and recurse.
                return this@ControllerMappingProvider.resolve(context)
            }
        })
    }

    /** Resolve the first listed controller's bindings and return a [DsControllerMapping.MappingSet]. */
    fun resolve(context: Context): DsControllerMapping.MappingSet {
        // With no enabled device, an empty set is returned before preferences are touched.
        val device = InputDeviceScanner.getEnabledDevices(context).firstOrNull()
            ?: return DsControllerMapping.MappingSet.empty()

        val prefs = SharedPreferencesProvider.getPreferences(context)
        val repo = ControllerBindingRepository(SharedPreferencesBindingStore(prefs))
        val signature = device.toDeviceSignature()
        val capabilities = device.toDeviceCapabilities()
        // The effective bindings depend on both the device signature and its capabilities, and
        // only the resulting action-to-input map is kept.
        val bindings = repo.effectiveBindings(signature, capabilities).bindings

        val assignmentArray = toBindingList(bindings).toTypedArray()
        // Empty combinations are dropped, and each remaining one becomes an IntArray for the
        // mapping set.
        val menuCombos = ModeKeyResolver.getModeKeys(context, device)
            .filter { it.isNotEmpty() }
            .map { it.toIntArray() }
            .toTypedArray()

        return DsControllerMapping.MappingSet(
            entries = assignmentArray,
            menuCombinations = menuCombos,
            deviceId = device.id
        )
    }

    fun toBindingList(bindings: Map<RetroAction, PhysicalInput>): List<DsControllerMapping.Entry> {
        val list = mutableListOf<DsControllerMapping.Entry>()
        // The linked map fixes the entry order to the table order, and unbound actions are
        // skipped. For example, bindings for only BUTTON_A and L2 yield two entries with codes 5
        // and 9. Because L1 and L2 share code 9, two entries can carry the same code.
        for ((action, retroId) in actionCodes) {
            val input = bindings[action] ?: continue
            list.add(toAssignment(input, retroId))
        }
        return list
    }

    /**
     * A key input keeps its key code, while an axis input becomes an entry with that axis and
     * direction +1 when positive, otherwise -1.
     */
    fun toAssignment(
        input: PhysicalInput,
        libretroId: Int,
    ): DsControllerMapping.Entry = when (input) {
        is PhysicalInput.Key -> DsControllerMapping.Entry(libretroId, input.keyCode)
        is PhysicalInput.Axis -> DsControllerMapping.Entry(
            libretroId,
            axis = input.axis,
            axisDirection = if (input.positive) +1 else -1,
        )
    }
}

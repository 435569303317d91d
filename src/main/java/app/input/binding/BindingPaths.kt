/*
 * Turns a device descriptor and key code into a binding path, either "descriptor/ButtonN" or
 * "descriptor/±AxisN", and resolveBindings gathers such paths for one control from explicit
 * details, listed keys and an optional inferred default.
 */
package app.input.binding

import app.input.axis.AxisCodes
import com.mellemex.uturn.app.shared.input.BindingDetails
import com.mellemex.uturn.app.shared.input.InputKey

object BindingPaths {
    @JvmStatic
    fun bindingPath(descriptor: String, keyCode: Int): String? {
        // A zero key code or a blank descriptor yields no path, and callers drop that null.
        if (keyCode == 0 || descriptor.isBlank()) return null
        val axisCodes = AxisCodes.INSTANCE
        if (!axisCodes.isAxisCode(keyCode)) return "$descriptor/Button$keyCode"
        val axisNumber = axisCodes.toAxisNumber(keyCode) ?: return null
        // Inverted axes get "+" and others "-". For example, an inverted code that maps to axis 1
        // under descriptor "pad" gives "pad/+Axis1".
        val sign = if (axisCodes.isInvertedAxis(keyCode)) "+" else "-"
        return "$descriptor/${sign}Axis$axisNumber"
    }

    @JvmStatic
    fun resolveBindings(
        descriptor: String,
        inputKeys: List<InputKey>,
        details: BindingDetails?,
        saveExplicitDetailsOnly: Boolean,
        inferDefault: () -> String?,
    ): List<String> {
        if (details != null) {
            // When details are present, the key list and default are ignored, axisKeyCode wins
            // over keyCode, and at most one path results.
            return listOfNotNull(bindingPath(descriptor, details.axisKeyCode ?: details.keyCode))
        }
        val explicitBindings = inputKeys.mapNotNull { binding -> bindingPath(descriptor, binding.keyCode) }
        if (saveExplicitDetailsOnly) {
            return explicitBindings.distinct()
        }
        // The inferred default goes after the explicit paths, and distinct keeps the first
        // occurrence of each path.
        return explicitBindings.plus(listOfNotNull(inferDefault.invoke())).distinct()
    }
}

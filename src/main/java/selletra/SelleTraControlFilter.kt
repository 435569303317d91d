/*
 * Keeps only the controls whose binding the runtime policy enables, in their original order.
 */
package selletra

import app.touch.TouchRuntimeActionPolicy

fun SelleTraRepresentation.filterControls(
    policy: TouchRuntimeActionPolicy,
): List<SelleTraControl> =
    controls.filter { policy.isBindingEnabled(it.binding) }

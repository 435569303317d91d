package selletra

import app.touch.TouchRuntimeActionPolicy

/** Picks the controls of a skin representation that the running game's action policy allows. */
object SelleTraControlFilter {
    fun filterControls(representation: SelleTraRepresentation, policy: TouchRuntimeActionPolicy): List<SelleTraControl> =
        representation.controls.filter { policy.isBindingEnabled(it.binding) }
}

/*
 * Holds a binding set's reverse lookup and maps of active keys and axes, with activation and
 * release thresholds that default to 0.45 and 0.30.
 */
package com.mellemex.uturn.app.shared.input.model

class BindingResolver(
    bindings: BindingSet,
    private val activationThreshold: Float = DEFAULT_ACTIVATION_THRESHOLD,
    private val releaseThreshold: Float = DEFAULT_RELEASE_THRESHOLD,
) {
    private var reverse: Map<PhysicalInput, List<RetroAction>> = bindings.reverse
    private val activeKeys = HashMap<Int, List<RetroAction>>()
    private val activeAxes = HashMap<Int, ActiveAxis>()

    data class ActiveAxis(private val positive: Boolean, private val actions: List<RetroAction>)

    companion object {
        const val DEFAULT_ACTIVATION_THRESHOLD = 0.45f
        const val DEFAULT_RELEASE_THRESHOLD = 0.30f
    }
}

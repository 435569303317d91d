/*
 * Maps each RetroAction to at most one PhysicalInput, and lazily builds the reverse lookup from
 * each input to every action bound to it, computed once on first access.
 */
package com.mellemex.uturn.app.shared.input.model

data class BindingSet(val bindings: Map<RetroAction, PhysicalInput>) {
    val reverse: Map<PhysicalInput, List<RetroAction>> by lazy { buildReverseMap(this) }

    fun getBinding(action: RetroAction): PhysicalInput? = bindings[action]
    fun hasBinding(action: RetroAction): Boolean = bindings.containsKey(action)

    companion object {
        private val EMPTY: BindingSet = BindingSet(emptyMap())

        private fun buildReverseMap(
            set: BindingSet
        ): Map<PhysicalInput, List<RetroAction>> {
            val reverse = mutableMapOf<PhysicalInput, MutableList<RetroAction>>()
            for ((action, input) in set.bindings) {
                // Several actions bound to one input share one list.
                reverse.getOrPut(input) { mutableListOf() } += action
            }
            return reverse
        }
    }
}

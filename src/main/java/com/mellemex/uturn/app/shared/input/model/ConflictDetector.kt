/*
 * Finds inputs bound to two or more actions, with their actions.
 */
package com.mellemex.uturn.app.shared.input.model

object ConflictDetector {
    fun findConflicts(set: BindingSet): Map<PhysicalInput, List<RetroAction>> {
        return set.reverse.filterValues { it.size > 1 }
    }
}

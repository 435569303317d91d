package com.mellemex.uturn.app.shared.library

import cores.CoreType

/**
 * Selects cores that are required for specific systems.
 */
object CoreSelectors {
    /**
     * [CoreType.id] IDs for [systemIds].
     */
    fun selectCoresForSystems(systemIds: Set<String>): Set<String> =
        when {
            // The match ignores case, so "NDS" and "nds" both add the embedded core.
            systemIds.any { it.lowercase() == "nds" } -> setOf(CoreType.DRASTIC_EMBEDDED.id)
            else -> emptySet()
        }
}

package com.mellemex.uturn.app.shared.library

import app.coreoptions.CoresSelection
import cores.ContentId
import javax.inject.Inject

/**
 * Resolves the core IDs for a set of system IDs.
 */
class ResolveCoresTask @Inject constructor(
    private val coresSelection: CoresSelection,
) {
    suspend fun resolveCores(systems: Set<String>): Set<String>
    {
        val cores = mutableSetOf<String>()
        for (system in systems) {
            // A system whose lookup throws is skipped, so one bad ID never drops cores already
            // resolved for the others.
            try {
                val response = coresSelection.resolve(ContentId.fromId(system))
                cores += response.coreType.id
            } catch (_: Throwable) {
                // Ignore, skip this system.
            }
        }
        // Required cores are added even for systems whose lookup failed above.
        cores += CoreSelectors.selectCoresForSystems(systems)
        return cores.toSet()
    }
}

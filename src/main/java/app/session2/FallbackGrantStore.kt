/*
 * Keeps grant keys in up to two storages, writing to every one and reading from any, and copies
 * legacy grants into the primary whenever both exist at construction. Every storage call goes
 * through runGuarded, so exceptions are reported and turned into a fallback value instead of
 * escaping.
 */
package app.session2

internal class FallbackGrantStore(
    primary: GrantStorage?,
    legacy: GrantStorage?,
    private val reportFailure: (String, Exception) -> Unit
) {
    private val stores = listOfNotNull(primary, legacy)

    init {
        if (primary != null && legacy != null) {
            // If reading or migrating fails, the failure is only reported; legacy grants stay
            // readable because the legacy storage remains in stores.
            val legacyGrants = runGuarded("read_legacy_for_migration", emptySet()) {
                legacy.trueKeys()
            }
            if (legacyGrants.isNotEmpty()) {
                runGuarded("migrate_legacy_grants", false) { primary.enableAll(legacyGrants) }
            }
        }
    }

    fun saveGrant(key: String): Boolean {
        // Writes to every store; succeeds if any of them accepted the grant.
        var saved = false
        for (store in stores) {
            if (runGuarded("write_grant", false) { store.enableAll(setOf(key)) }) {
                saved = true
            }
        }
        return saved
    }

    fun hasGrant(key: String): Boolean {
        // any stops at the first store that returns true, and a read that throws counts as false.
        return stores.any { store -> runGuarded("read_grant", false) { store.isEnabled(key) } }
    }

    private fun <T> runGuarded(operation: String, fallback: T, block: () -> T): T {
        return try {
            block()
        } catch (error: Exception) {
            try {
                reportFailure(operation, error)
            } catch (ignored: Exception) {
                // A failing reporter must not break the storage call.
            }
            fallback
        }
    }
}

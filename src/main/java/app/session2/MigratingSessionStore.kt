/*
 * Keeps session values in an in-memory map behind synchronized accessors. Reads come only from
 * that map, while each write updates the map first and then persists through a RomAdapter. open()
 * picks the backing adapter and the starting data: a primary store already marked as migrated,
 * legacy data copied into the primary, the legacy store alone, or a fallback. When the store is
 * authoritative, every persisted write also carries the migrated marker, and each successful write
 * calls onPrimaryAuthoritative. Storage exceptions are passed to reportFailure and swallowed.
 */
package app.session2

internal class MigratingSessionStore private constructor(
    private val primary: RomAdapter?,
    initialData: Map<String, Any?>,
    private val authoritativeV2Open: Boolean,
    private val onPrimaryAuthoritative: () -> Unit,
    private val reportFailure: (String, Exception) -> Unit,
) {
    /**
     * The marker is dropped here so getString and getBoolean never return it. Writes add it back
     * only when the store is authoritative.
     */
    private val data = initialData
        .filterKeys { it != MIGRATED_KEY }
        .toMutableMap()

    /**
     * With `as?`, a value of another type under the key returns the default; for example, a
     * Boolean stored under a string key.
     */
    @Synchronized
    fun getString(key: String, default: String?): String? = data[key] as? String ?: default

    @Synchronized
    fun getBoolean(key: String, default: Boolean): Boolean = data[key] as? Boolean ?: default

    @Synchronized
    fun putString(key: String, value: String?) {
        // The null is still sent to the adapter in the change map, while memory simply loses the
        // key.
        if (value == null) {
            data.remove(key)
        } else {
            data[key] = value
        }
        // A failed write does not roll back the in-memory change, so reads keep showing the new
        // value.
        writeTo("write_string", mapOf(key to value))
    }

    @Synchronized
    fun putBoolean(key: String, value: Boolean) {
        data[key] = value
        writeTo("write_boolean", mapOf(key to value))
    }

    @Synchronized
    fun clearAll() {
        data.clear()
        // An authoritative clear writes back only the marker, so the next open() still finds the
        // primary already migrated.
        val next = if (authoritativeV2Open) mapOf(MIGRATED_KEY to true) else emptyMap()
        val wrote = runSafely("clear_session", false) { primary?.replaceAll(next) ?: false }
        if (wrote && authoritativeV2Open) flushAuthoritative()
    }

    private fun writeTo(operation: String, changes: Map<String, Any?>) {
        // Example: putString("token", "t") persists {token: "t", marker: true} when authoritative,
        // and just {token: "t"} otherwise.
        val next = if (authoritativeV2Open) changes + (MIGRATED_KEY to true) else changes
        val wrote = runSafely(operation, false) { primary?.putAll(next) ?: false }
        if (wrote && authoritativeV2Open) flushAuthoritative()
    }

    private fun flushAuthoritative() {
        runSafely(ERROR_AUTHORITATIVE, Unit) { onPrimaryAuthoritative() }
    }

    /**
     * If reportFailure throws, that exception is ignored too, so runSafely only ever returns the
     * block's result or the default.
     */
    private inline fun <T> runSafely(operation: String, default: T, block: () -> T): T {
        return try {
            block()
        } catch (e: Exception) {
            try {
                reportFailure(operation, e)
            } catch (ignored: Exception) {
            }
            default
        }
    }

    companion object {
        private const val MIGRATED_KEY = "__uturn_session_v2_migrated__"
        private const val ERROR_AUTHORITATIVE = "record_v2_authoritative"

        fun open(
            primary: RomAdapter?,
            legacyProvider: () -> RomAdapter?,
            onPrimaryAuthoritative: () -> Unit,
            reportFailure: (String, Exception) -> Unit,
        ): MigratingSessionStore {
            val primaryData = readMap(primary, "read_v2", reportFailure)
            // Comparing with `== true` treats a null map, a missing marker and a non-Boolean
            // marker alike as not migrated.
            if (primaryData?.get(MIGRATED_KEY) == true) {
                runAuthoritative(onPrimaryAuthoritative, reportFailure)
                return MigratingSessionStore(primary, primaryData, true, onPrimaryAuthoritative, reportFailure)
            }

            // The flag is set only through legacyReport, so it records only failures while opening
            // or reading legacy. It keeps the fallback store from being marked authoritative after
            // such a failure.
            var legacyFailed = false
            val legacyReport: (String, Exception) -> Unit = { op, e ->
                legacyFailed = true
                reportFailure(op, e)
            }
            val legacy = runGuarded("open_legacy", legacyReport) { legacyProvider() }
            val legacyData = readMap(legacy, "read_legacy", legacyReport)
            // Migration needs readable legacy data, a primary adapter and a replaceAll that
            // returns true. On success, memory starts from the legacy data, since the primary now
            // holds the same entries plus the marker.
            if (
                legacyData != null &&
                primary != null &&
                runGuarded("migrate_legacy_session", reportFailure) {
                    primary.replaceAll(legacyData + (MIGRATED_KEY to true))
                } == true
            ) {
                runAuthoritative(onPrimaryAuthoritative, reportFailure)
                return MigratingSessionStore(primary, legacyData, true, onPrimaryAuthoritative, reportFailure)
            }

            // The primary is absent or the copy failed, so the legacy store stays in use, not
            // authoritative, and no marker is written.
            if (legacy != null && legacyData != null) {
                return MigratingSessionStore(legacy, legacyData, false, onPrimaryAuthoritative, reportFailure)
            }
            // Example: a primary adapter with legacyProvider returning null and no exception gives
            // the primary, its own data and authoritative true. No primary with unreadable legacy
            // gives legacy, an empty map and authoritative false.
            return MigratingSessionStore(
                primary ?: legacy,
                primaryData.orEmpty(),
                primary != null && !legacyFailed,
                onPrimaryAuthoritative,
                reportFailure,
            )
        }

        /**
         * A null result means either no adapter, which reports nothing, or a read that threw,
         * which is reported.
         */
        private fun readMap(
            store: RomAdapter?,
            operation: String,
            reportFailure: (String, Exception) -> Unit,
        ): Map<String, Any?>? =
            if (store == null) null else runGuarded(operation, reportFailure) { store.getAll() }

        private inline fun <T> runGuarded(
            operation: String,
            reportFailure: (String, Exception) -> Unit,
            block: () -> T,
        ): T? = try {
            block()
        } catch (e: Exception) {
            try {
                reportFailure(operation, e)
            } catch (ignored: Exception) {
            }
            null
        }

        /**
         * A failing callback is reported under ERROR_AUTHORITATIVE and does not stop open() from
         * returning a store.
         */
        private fun runAuthoritative(block: () -> Unit, reportFailure: (String, Exception) -> Unit) {
            runGuarded(ERROR_AUTHORITATIVE, reportFailure) { block() }
        }
    }
}

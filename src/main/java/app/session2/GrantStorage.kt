package app.session2

/** A store of premium-skin grants: keys that are switched on. */
interface GrantStorage {
    fun isEnabled(key: String): Boolean

    /** Switches every key on; false when the write fails. */
    fun enableAll(keys: Set<String>): Boolean

    fun trueKeys(): Set<String>
}

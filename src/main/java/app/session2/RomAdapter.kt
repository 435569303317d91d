package app.session2

/** A key-value store the session data is kept in (MapPreferences over SharedPreferences). */
interface RomAdapter {
    fun getAll(): Map<String, Any?>

    /** Adds or overwrites [values]; false when the write fails. */
    fun putAll(values: Map<String, Any?>): Boolean

    /** Replaces the whole content with [values]; false when the write fails. */
    fun replaceAll(values: Map<String, Any?>): Boolean
}

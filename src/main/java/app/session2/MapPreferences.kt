/*
 * Adapts SharedPreferences to the RomAdapter map interface. putAll merges values and applies them
 * asynchronously, while replaceAll clears everything and then commits synchronously; both write
 * each value through putValue.
 */
package app.session2

import android.content.SharedPreferences

class MapPreferences(
    private val preferences: SharedPreferences
) : RomAdapter {
    override fun getAll(): Map<String, Any?> = preferences.all.toMap()

    override fun putAll(values: Map<String, Any?>): Boolean {
        val editor = preferences.edit()
        values.forEach { (key, value) ->
            editor.putValue(key, value)
        }
        editor.apply()
        // Returns true whatever the write outcome, because apply reports no result.
        return true
    }

    override fun replaceAll(values: Map<String, Any?>): Boolean =
        preferences.edit().clear().commitAll(values)

    fun SharedPreferences.Editor.putValue(key: String, value: Any?) {
        when (value) {
            // A null value deletes the key instead of storing anything.
            null -> remove(key)
            is String -> putString(key, value)
            is Boolean -> putBoolean(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Set<*> -> {
                // A set must hold only strings, so a mixed set fails here rather than being
                // silently filtered.
                require(value.all { it is String }) { "Unsupported non-string set in session preferences" }
                putStringSet(key, value.filterIsInstance<String>().toSet())
            }

            else -> error("Unsupported session preference type: ${value::class.java.simpleName}")
        }
    }

    fun SharedPreferences.Editor.commitAll(values: Map<String, Any?>): Boolean {
        values.forEach { (key, value) -> putValue(key, value) }
        return commit()
    }
}

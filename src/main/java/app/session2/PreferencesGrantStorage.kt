/*
 * Stores grants as boolean flags in SharedPreferences, where a key counts as enabled only when its
 * stored value is true.
 */
package app.session2

import android.content.SharedPreferences

class PreferencesGrantStorage(
    private val preferences: SharedPreferences
) : GrantStorage {
    override fun isEnabled(key: String): Boolean = preferences.getBoolean(key, false)

    override fun enableAll(keys: Set<String>): Boolean {
        // An empty set skips the editor and reports success.
        if (keys.isEmpty()) return true
        val editor = preferences.edit()
        keys.forEach { editor.putBoolean(it, true) }
        return editor.commit()
    }

    override fun trueKeys(): Set<String> =
        preferences.all
            .asSequence()
            .filter(Map.Entry<String, Any?>::isTrueEntry)
            .mapTo(linkedSetOf(), Map.Entry<String, Any?>::key)
}

/**
 * Non-Boolean values never count as true.
 */
private fun Map.Entry<String, Any?>.isTrueEntry(): Boolean = value == true

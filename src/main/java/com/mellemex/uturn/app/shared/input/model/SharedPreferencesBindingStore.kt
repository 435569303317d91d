/*
 * Implements BindingStore over Android SharedPreferences; each put or remove calls commit(), which
 * writes synchronously before returning.
 */
package com.mellemex.uturn.app.shared.input.model

import android.content.SharedPreferences

class SharedPreferencesBindingStore(
    private val prefs: SharedPreferences,
) : BindingStore {
    /**
     * toSet() returns a new set built from the keys of prefs.all.
     */
    override fun keys(): Set<String> = prefs.all.keys.toSet()

    override fun getString(key: String): String? = prefs.getString(key, null)

    override fun putString(key: String, value: String) {
        prefs.edit().putString(key, value).commit()
    }

    override fun remove(key: String) {
        prefs.edit().remove(key).commit()
    }
}

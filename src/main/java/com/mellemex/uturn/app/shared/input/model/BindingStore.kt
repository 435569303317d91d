/*
 * Abstract string key-value storage with removal and key listing.
 */
package com.mellemex.uturn.app.shared.input.model

interface BindingStore {
    fun getString(key: String): String?
    fun putString(key: String, value: String)
    fun remove(key: String)
    fun keys(): Set<String>
}

/*
 * Serializable record of integer-to-integer binding entries with a format version, defaulting to
 * the current version and no entries.
 */
package com.mellemex.uturn.app.shared.input.model

import kotlinx.serialization.Serializable

@Serializable
data class StoredBindingSet(
    val version: Int = CURRENT_VERSION,
    val entries: Map<Int, Int> = emptyMap(),
) {
    companion object {
        const val CURRENT_VERSION = 1
    }
}

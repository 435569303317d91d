/*
 * Holds one family's serializable touch controller entries, keyed by controller ID name, plus
 * optional system, ROM and store-skin settings. updateController returns a new profile through
 * copy, so callers must keep the returned value.
 */
package com.mellemex.touchinput.radial.settings

import kotlinx.serialization.Serializable

@Serializable
data class TouchControllerProfile(
    val schemaVersion: Int = 1,
    val family: String,
    val systemId: String? = null,
    val romKey: String? = null,
    val activeControllerId: String? = null,
    val controllers: Map<String, TouchControllerProfileEntry> = emptyMap(),
    val storeSkinOverride: SelleTraStoreOverride? = null
) {
    init {
        // Construction, deserialization included, throws IllegalArgumentException for any version
        // but 1 or a blank family.
        require(schemaVersion == 1) { "Unsupported touch profile schema version: $schemaVersion" }
        require(family.isNotBlank()) { "family must not be blank" }
    }

    fun getController(id: TouchControllerID): TouchControllerProfileEntry? = controllers[id.name]

    fun updateController(
        id: TouchControllerID,
        transform: (TouchControllerProfileEntry) -> TouchControllerProfileEntry
    ): TouchControllerProfile {
        // A missing controller starts from a default entry, so transform always gets a value. Its
        // result replaces any entry under id.name.
        val current = getController(id) ?: TouchControllerProfileEntry()
        return copy(controllers = controllers + (id.name to transform(current)))
    }

    companion object {
        fun createDefault(family: String): TouchControllerProfile {
            return TouchControllerProfile(family = family)
        }
    }
}

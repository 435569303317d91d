/*
 * Stores one controller's skin and its radial layouts per orientation. withLayout returns a new
 * entry and leaves this one unchanged.
 */
package com.mellemex.touchinput.radial.settings

import com.mellemex.touchinput.radial.settings.RadialSettings.Orientation
import kotlinx.serialization.Serializable

@Serializable
data class TouchControllerProfileEntry(
    val skinId: String = "uturn-native",
    // Keyed by the lowercase orientation name.
    val layouts: Map<String, RadialSettings> = emptyMap()
) {
    /**
     * Both this lookup and withLayout lowercase the enum name, so a key written by one is found by
     * the other.
     */
    fun getLayout(orientation: Orientation): RadialSettings? =
        layouts[orientation.name.lowercase()]

    fun withLayout(orientation: Orientation, settings: RadialSettings): TouchControllerProfileEntry {
        return copy(layouts = layouts + (orientation.name.lowercase() to settings))
    }
}

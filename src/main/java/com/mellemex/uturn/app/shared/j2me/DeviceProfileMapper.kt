/*
 * Maps a free-form device profile name to an integer profile code. It returns null when the input
 * is null or unrecognized, and matching ignores case, surrounding spaces and '_' versus '-'.
 */
package com.mellemex.uturn.app.shared.j2me

object DeviceProfileMapper {
    fun resolveDeviceProfile(deviceProfile: String?): Int? {
        val normalized = deviceProfile?.trim()?.lowercase()?.replace('_', '-') ?: return null
        return when {
            normalized in listOf("default", "standard", "nokia", "sony-ericsson") -> 0
            normalized == "siemens" || normalized.startsWith("siemens-") -> 1
            normalized == "motorola" || normalized.startsWith("motorola-") -> 2
            // This runs before the generic "nokia-" prefix rule, so "Nokia_E62" gives 4 rather
            // than 0.
            normalized == "nokia-e62" -> 4
            normalized.startsWith("nokia-") || normalized.startsWith("sony-ericsson-") -> 0
            else -> null
        }
    }
}

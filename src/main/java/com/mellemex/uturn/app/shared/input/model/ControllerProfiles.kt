/*
 * Chooses default bindings for a device. The first known profile whose predicate matches the
 * signature builds them, and the result is marked confident. Otherwise the standard gamepad layout
 * is used under the generic id, with confident set to false.
 */
package com.mellemex.uturn.app.shared.input.model

object ControllerProfiles {
    const val GENERIC_PROFILE_ID = "generic-standard-gamepad"

    // Device-specific profiles, checked before falling back to the generic gamepad layout.
    private val knownProfiles: List<ControllerProfile> = emptyList()

    fun resolveDefaults(signature: DeviceSignature, capabilities: DeviceCapabilities): DefaultBindingResult {
        val known = findProfile(signature)
        if (known != null) return DefaultBindingResult(known.build(capabilities), known.id, confident = true)
        return DefaultBindingResult(StandardGamepad.createDefaultBindings(capabilities), GENERIC_PROFILE_ID, confident = false)
    }

    fun findProfile(signature: DeviceSignature): ControllerProfile? = knownProfiles.firstOrNull { it.matches(signature) }

    /**
     * confident tells callers whether a device-specific profile supplied the bindings.
     */
    data class DefaultBindingResult(
        val bindings: Map<RetroAction, PhysicalInput>,
        val profileId: String,
        val confident: Boolean,
    )
}

package com.mellemex.uturn.app.shared.library

/**
 * What a provisioning step installs: its kind and the id of the core, BIOS or runtime.
 */
data class ProvisioningTarget(
    val type: ProvisioningTargetType,
    val id: String,
) {
    enum class ProvisioningTargetType {
        CORE,
        BIOS,
        DREAMCAST_BIOS,
        DS_RUNTIME,
        PS2_RUNTIME,
        GARRANIX_ASSETS,
    }
}

/** Same-package name of the nested target kind. */
typealias ProvisioningTargetType = ProvisioningTarget.ProvisioningTargetType

/*
 * Pairs a signature match test with a builder of default action bindings.
 */
package com.mellemex.uturn.app.shared.input.model

data class ControllerProfile(
    val id: String,
    val displayName: String,
    val matches: (DeviceSignature) -> Boolean,
    val build: (DeviceCapabilities) -> Map<RetroAction, PhysicalInput>,
)

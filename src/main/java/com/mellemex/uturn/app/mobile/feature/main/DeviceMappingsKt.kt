package com.mellemex.uturn.app.mobile.feature.main

import android.view.InputDevice
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.input.model.BindingSet
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import app.zendetix.MissingZendeTixWarning
import profiles.controllerProfile
import timber.log.Timber

/**
 * Inspects a device's controls and bindings and counts the controls without a binding.
 * If the inspection fails, the failure is logged and no warning is returned.
 */
private fun buildDeviceMapping(
    device: InputDevice,
    inputDeviceManager: InputDeviceManager2,
): MissingZendeTixWarning? =
    runCatching {
        // Key codes without a RetroAction are dropped, and the set counts each action once even
        // when several keys give it.
        val controls = controllerProfile(device).supportedKeys().mapNotNull { key ->
            RetroAction.fromKeyCode(key.keyCode)
        }.toSet()
        // Bindings are looked up by this device's signature and capabilities.
        val bindings: BindingSet = inputDeviceManager.currentBindings()
            .hasBinding(device.toDeviceSignature(), device.toDeviceCapabilities())
        val miss = controls.count { !bindings.hasBinding(it) }
        // Every control bound, or no recognised controls, gives no warning.
        if (miss == 0) {
            null
        } else {
            // A null descriptor or name becomes empty; 3 unbound of 10 controls gives
            // missingControls = 3.
            MissingZendeTixWarning(
                deviceId = device.id,
                descriptor = device.descriptor.orEmpty(),
                name = device.name.orEmpty(),
                missingControls = miss
            )
        }
    }.onFailure { exception ->
        Timber.w(exception, "Unable to inspect controller mappings for device %s", device.id)
    }.getOrNull()

/**
 * Sets only the two progress flags and keeps every other field.
 */
internal fun copyWithFlags(
    current: MainViewModel.ScreenState,
    operationInProgress: Boolean,
    launchBlockingOperationInProgress: Boolean,
): MainViewModel.ScreenState = current.copy(
    operationInProgress = operationInProgress,
    launchBlockingOperationInProgress = launchBlockingOperationInProgress,
)

/**
 * Route and sync flag are replaced together; other fields are kept.
 */
internal fun copyWithRoute(
    current: MainViewModel.ScreenState,
    route: MainRoute,
    saveSyncEnabled: Boolean,
): MainViewModel.ScreenState = current.copy(
    currentRoute = route,
    saveSyncEnabled = saveSyncEnabled,
)

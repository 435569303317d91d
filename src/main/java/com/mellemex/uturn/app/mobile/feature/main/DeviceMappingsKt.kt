/*
 * Checks a connected controller against its effective bindings and reports how many of its
 * profile's actions have no binding. Two more functions return copies of the main UI state with
 * chosen fields replaced. The inspection maps each profile key to a RetroAction and looks up
 * bindings by the device's signature and capabilities.
 */
package com.mellemex.uturn.app.mobile.feature.main

import android.view.InputDevice
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.input.model.BindingSet
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import app.zendetix.MissingZendeTixWarning
import devices.DeviceProfiles
import timber.log.Timber

/**
 * Inspects a device's controls and bindings and counts the controls without a binding.
 * If the inspection fails, the failure is logged and no warning is returned.
 */
internal fun inspectDevice(
    device: InputDevice,
    inputDeviceManager: InputDeviceManager2,
): MissingZendeTixWarning? =
    runCatching {
        // Keys with no RetroAction are dropped, and the set makes keys that map to the same action
        // count once.
        val controls = DeviceProfiles.profileFor(device).keys().mapNotNull { key ->
            RetroAction.fromKeyCode(key.keyCode)
        }.toSet()
        val bindings: BindingSet = inputDeviceManager.bindingRepository()
            .effectiveBindings(device.toDeviceSignature(), device.toDeviceCapabilities())
        // Example: four distinct actions with one bound gives miss = 3.
        val miss = controls.count { !bindings.hasBinding(it) }
        // A fully bound device returns null, the same result as a failed inspection.
        if (miss == 0) {
            null
        } else {
            // A null descriptor or name becomes an empty string.
            MissingZendeTixWarning(
                deviceId = device.id,
                deviceKey = device.descriptor.orEmpty(),
                deviceName = device.name.orEmpty(),
                missingCount = miss
            )
        }
    }.onFailure { exception ->
        Timber.w(exception, "Unable to inspect controller mappings for device %s", device.id)
    }.getOrNull()

/**
 * Only the two progress flags change; every other field keeps its current value.
 */
internal fun copyWithFlags(
    current: MainViewModel.UiState,
    operationInProgress: Boolean,
    launchBlockingOperationInProgress: Boolean,
): MainViewModel.UiState = current.copy(
    operationInProgress = operationInProgress,
    launchBlockingOperationInProgress = launchBlockingOperationInProgress,
)

/**
 * Route and save-sync flag are replaced together in one copy.
 */
internal fun copyWithRoute(
    current: MainViewModel.UiState,
    route: MainRoute,
    saveSyncEnabled: Boolean,
): MainViewModel.UiState = current.copy(
    currentRoute = route,
    saveSyncEnabled = saveSyncEnabled,
)

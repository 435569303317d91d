/*
 * Lists the game input devices the user has enabled: it reads every current device id, keeps
 * game-profile devices other than virtual-search, orders them, keeps one per descriptor, then
 * checks each one's stored enabled flag.
 */
package com.mellemex.uturn.app.shared.input

import android.content.Context
import android.view.InputDevice
import devices.DeviceProfiles
import preferences.SharedPreferencesProvider

object InputDeviceScanner {
    /**
     * Returns the enabled game input devices, excluding the virtual-search device,
     * sorted and de-duplicated by descriptor.
     */
    fun getEnabledDevices(context: Context) =
        with(SharedPreferencesProvider.getPreferences(context)) {
            // Sorting before distinctBy decides which device survives a shared descriptor, since
            // the first wins: names starting with motion sensors (any case) sort last because
            // false orders before true, then lower controller number, vendor, product, name and
            // id.
            InputDevice
                .getDeviceIds().asList()
                .mapNotNull(InputDevice::getDevice)
                .filter { DeviceProfiles.profileFor(it).isGame() }
                .filter { it.name != "virtual-search" }
                .sortedWith(
                    compareBy<InputDevice>(
                        { it.name.startsWith("motion sensors", true) },
                        InputDevice::getControllerNumber,
                        InputDevice::getVendorId,
                        InputDevice::getProductId,
                        InputDevice::getName,
                        InputDevice::getDescriptor,
                        InputDevice::getId,
                    )
                )
                .distinctBy(InputDevice::getDescriptor)
                .filter {
                    val defaultEnabled = DeviceProfiles.profileFor(it).enabledByDefault(context)
                    // A stored flag overrides the profile's default for this context.
                    getBoolean(DevicePreferenceKeys.enabledKey(it), defaultEnabled)
                }
        }
}

package com.mellemex.uturn.app.shared.input

import android.content.Context
import android.view.InputDevice
import com.mellemex.uturn.app.shared.input.model.ControllerBindingRepository
import com.mellemex.uturn.app.shared.input.model.PhysicalInput
import com.mellemex.uturn.app.shared.input.model.RetroAction
import com.mellemex.uturn.app.shared.input.model.SharedPreferencesBindingStore
import com.mellemex.uturn.app.shared.input.model.toDeviceCapabilities
import com.mellemex.uturn.app.shared.input.model.toDeviceSignature
import preferences.SharedPreferencesProvider
import app.input.GameMenuShortcut

/**
 * Resolves the key codes that act as the mode key for a device, from its MODE binding and
 * its stored or default menu shortcut.
 */
object ModeKeyResolver {
    /**
     * Each entry is one key combination: the MODE key alone, then the shortcut's keys. It is empty
     * when there is neither a binding nor a shortcut.
     */
    fun getModeKeys(context: Context, device: InputDevice): List<Set<Int>> =
        with(SharedPreferencesProvider.getPreferences(context)) {
            val repo = ControllerBindingRepository(SharedPreferencesBindingStore(this))
            val set = repo.effectiveBindings(device.toDeviceSignature(), device.toDeviceCapabilities())
            // Only a plain key binding counts. Any other kind of input bound to MODE adds nothing.
            val modePress = set.bindings[RetroAction.MODE] as? PhysicalInput.Key
            // With no stored name, or a name that forDevice rejects, the device default is used.
            val setupCombo = getString(DevicePreferenceKeys.modeKey(device), null)
                ?.let { named -> GameMenuShortcut.findShortcutByName(device, named) }
                    ?: GameMenuShortcut.findSupportedShortcut(device)
            listOfNotNull(modePress?.let { setOf(it.keyCode) }, setupCombo?.keys)
        }
}

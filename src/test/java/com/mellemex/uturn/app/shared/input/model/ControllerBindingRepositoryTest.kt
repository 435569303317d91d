package com.mellemex.uturn.app.shared.input.model

import android.app.Application
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J36: a per-device remap is stored, wins over the default, and a reset drops it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ControllerBindingRepositoryTest {

    @Test
    fun remapIsStoredAppliedAndReset() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("bindings", Context.MODE_PRIVATE)
        val repository = ControllerBindingRepository(SharedPreferencesBindingStore(prefs))
        val pad = DeviceSignature("pad-1", 0x45e, 0x28e, "Pad", hasKeyboardSource = false)
        val caps = DeviceCapabilities(keys = setOf(96, 97, 99, 100), axes = emptySet())

        repository.saveBindings(pad, caps, mapOf(RetroAction.BUTTON_A to 97))

        assertEquals(mapOf(RetroAction.BUTTON_A to 97), repository.loadStoredBindings(pad))
        assertEquals(PhysicalInput.Key(97), repository.effectiveBindings(pad, caps).getBinding(RetroAction.BUTTON_A))

        repository.clearAllBindings()
        assertTrue(repository.loadStoredBindings(pad).isEmpty())
    }
}

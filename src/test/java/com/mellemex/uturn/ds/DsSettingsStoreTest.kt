package com.mellemex.uturn.ds

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.ds.emulator.LayoutMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J27: a DS game's screen layout is kept per game until the player switches back to the global one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DsSettingsStoreTest {

    @Test
    fun perGameLayoutOverridesGlobalUntilScopeReturnsToGlobal() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val store = DsSettingsStore(context, "mario")
        store.saveSettings(DsEngineSettings(screenLayout = 2, layoutScope = LayoutMode.GAME))

        val perGame = DsSettingsStore(context, "mario").loadSettings()
        assertEquals(2, perGame.screenLayout)
        assertEquals(LayoutMode.GAME, perGame.layoutScope)
        assertEquals(0, DsSettingsStore(context, "zelda").loadSettings().screenLayout)

        store.saveSettings(perGame.copy(screenLayout = 1, layoutScope = LayoutMode.GLOBAL))
        val global = DsSettingsStore(context, "mario").loadSettings()
        assertEquals(1, global.screenLayout)
        assertEquals(LayoutMode.GLOBAL, global.layoutScope)
    }
}

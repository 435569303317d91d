package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.bios2.GarranixCheatDatabaseManager
import app.gamemenu.CheatRepository
import app.gamemenu.GameMenuScreen
import app.storage3.StorageManager2
import kotlinx.coroutines.Dispatchers
import org.garranix.garranix.GarranixMenuBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** J29: while a PSP multiplayer session runs, the game menu refuses save states and stays on its main page. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GarranixGameMenuViewModelTest.MultiplayerBridge::class], instrumentedPackages = ["org.garranix.garranix"])
class GarranixGameMenuViewModelTest {
    /** The PSP core's bridge reports a running multiplayer session. */
    @Implements(GarranixMenuBridge::class)
    class MultiplayerBridge {
        companion object {
            @JvmStatic
            @Implementation
            fun nativeIsMultiplayerActive(): Boolean = true
        }
    }

    @Test
    fun saveIsRefusedDuringMultiplayer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = GameMenuViewModel(
            CheatRepository(Dispatchers.Unconfined, GarranixCheatDatabaseManager(StorageManager2(app))),
            Dispatchers.Unconfined,
        )

        viewModel.handleIntent(GameMenuAction.SetRoute(GameMenuScreen.SAVE))
        viewModel.handleIntent(GameMenuAction.Save(1))

        val state = viewModel.state.value
        assertEquals(GameMenuScreen.MAIN, state.route)
        assertEquals("multiplayer_restricted", state.errorCode)
        assertNull(state.operation)
    }
}

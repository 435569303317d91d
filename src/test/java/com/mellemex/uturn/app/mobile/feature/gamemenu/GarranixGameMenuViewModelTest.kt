package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.app.Application
import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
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

    /** A cheat change that the PSP core answers with nothing is reported as the core's failure. */
    @Test
    fun aCheatChangeWithoutTheCoresAnswerIsTheCoresFailure() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = CheatRepository(Dispatchers.Unconfined, GarranixCheatDatabaseManager(StorageManager2(app)))
        val viewModel = GameMenuViewModel(repository, Dispatchers.Unconfined)

        // As the master switch's intent runs it once multiplayer allows it (this class's bridge reports multiplayer).
        viewModel.runCheatMutation("master") { repository.setCheatMasterEnabled(true) }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("native_failure", viewModel.state.value.cheatErrorCode)
    }
}

package com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.launch2.LastDiscStore
import app.launch2.PelvelinStateStore
import app.pelvelin.input.AppPreferences
import app.pelvelin.input.GameRoute
import app.pelvelin.input.GameSessionRepository
import app.pelvelin.input.MenuOperation
import com.pelvelin.emulator.PelvelinMenuBridge
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J28: in a running Dreamcast game the menu saves to a slot, lists it and loads it back. */
@RunWith(RobolectricTestRunner::class)
class GameMenuViewModelTest {
    @After
    fun detach() = PelvelinMenuBridge.detach()

    @Test
    fun savedSlotIsListedAndLoadsBack() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        PelvelinMenuBridge.attach(
            PelvelinMenuBridge.Session(File(app.filesDir, "dc"), "crazy-taxi", mapOf(1 to "disc1.gdi"), 1, true, {}, {}),
        )
        val viewModel = GameMenuViewModel(
            GameSessionRepository(PelvelinStateStore(app), LastDiscStore(app), Dispatchers.Unconfined, Dispatchers.Unconfined),
            AppPreferences(app),
            Dispatchers.Unconfined,
        )

        viewModel.handleIntent(PelvelinMenuIntent.SaveState(2))
        assertEquals(PelvelinMenuEffect.OperationSucceeded(MenuOperation.SAVE_STATE), withTimeout(5_000) { viewModel.effects.first() })

        viewModel.handleIntent(PelvelinMenuIntent.Navigate(GameRoute.LOAD))
        val slots = withTimeout(5_000) { viewModel.uiState.first { it.operation == null && it.slots.isNotEmpty() } }.slots
        assertEquals(listOf(2), slots.filter { it.exists }.map { it.index })

        viewModel.handleIntent(PelvelinMenuIntent.LoadState(2))
        assertEquals(PelvelinMenuEffect.OperationSucceeded(MenuOperation.LOAD_STATE), withTimeout(5_000) { viewModel.effects.first() })
    }
}

package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.bios2.GarranixCheatDatabaseManager
import app.gamemenu.CheatRepository
import app.gamemenu.GameMenuScreen
import app.storage3.StorageManager2
import app.touch.ProfileStore
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.garranix.garranix.GarranixMenuBridge
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** J29: in the PSP game menu, Quick save opens the slots and tapping an empty slot asks the core to save there. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GarranixGameMenuRouteTest.SoloBridge::class], instrumentedPackages = ["org.garranix.garranix"])
class GarranixGameMenuRouteTest {
    @get:Rule val rule = createComposeRule()

    /** The PSP core's bridge: a solo game that allows saving, five empty slots, state requests recorded. */
    @Implements(GarranixMenuBridge::class)
    class SoloBridge {
        companion object {
            val requests = mutableListOf<Pair<Int, Int>>()

            @JvmStatic @Implementation
            fun nativeIsMultiplayerActive(): Boolean = false

            @JvmStatic @Implementation
            fun nativeGetSnapshot(scope: Int): Array<String> =
                arrayOf(listOf("1", "game", "1", "1", "", "", "0", "0").joinToString("\u001F"))

            @JvmStatic @Implementation
            fun nativeGetSlotMetadata(slot: Int): LongArray = longArrayOf(GarranixMenuBridge.SlotStatus.EMPTY.ordinal.toLong(), 0L)

            @JvmStatic @Implementation
            fun nativeRequestStateOperation(requestId: Long, operationOrdinal: Int, slot: Int): String {
                requests += operationOrdinal to slot
                return ""
            }
        }
    }

    @Test
    fun savePageSavesIntoTheTappedSlot() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = GameMenuViewModel(
            CheatRepository(Dispatchers.Unconfined, GarranixCheatDatabaseManager(StorageManager2(app))),
            Dispatchers.Unconfined,
        )
        rule.setContent {
            GarranixGameMenuRouteContent(
                viewModel = viewModel,
                touchControllerSettingsManager = TouchControllerSettingsManager(ProfileStore(File(app.filesDir, "touch"))),
                onBackToEmulator = {},
                onCloseMenu = {},
            )
        }

        rule.onNodeWithText("Quick save").performClick()
        rule.onNodeWithText("Slot 3").performClick()
        rule.waitForIdle()

        assertEquals(GameMenuScreen.SAVE, viewModel.state.value.route)
        assertEquals(listOf(GarranixMenuBridge.StateOperation.SAVE.ordinal to 2), SoloBridge.requests)
        assertEquals(GarranixMenuBridge.StateOperation.SAVE, viewModel.state.value.operation)
    }
}

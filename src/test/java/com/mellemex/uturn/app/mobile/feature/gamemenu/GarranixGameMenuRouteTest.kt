package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/** J29: the PSP game menu saves into a tapped slot, turns cheats on only after the warning is confirmed, and edits the core's settings. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [GarranixGameMenuRouteTest.SoloBridge::class], instrumentedPackages = ["org.garranix.garranix"])
class GarranixGameMenuRouteTest {
    @get:Rule val rule = createComposeRule()

    /** The PSP core's bridge: a solo game that allows saving, five empty slots, one cheat, [settings]; requests recorded. */
    @Implements(GarranixMenuBridge::class)
    class SoloBridge {
        companion object {
            val requests = mutableListOf<Pair<Int, Int>>()
            var cheatsOn = false

            private fun cheats(): Array<String> = arrayOf(
                listOf("1", "GAME01", "rev1", cheatsOn.toString(), "0", "77", "1", "").joinToString("\u001F"),
                listOf("0", "fp1", "Infinite HP", "false", "_L 0x20000000 0x00000063").joinToString("\u001F"),
            )

            @JvmStatic @Implementation
            fun nativeGetCheatSnapshot(): Array<String> = cheats()

            @JvmStatic @Implementation
            fun nativeMergeManagedCheats(): Array<String> = arrayOf("true\u001F\u001F0\u001F0\u001F0", *cheats())

            @JvmStatic @Implementation
            fun nativeSetCheatMasterEnabled(enabled: Boolean): Array<String> {
                cheatsOn = enabled
                return arrayOf("true\u001F", *cheats())
            }

            @JvmStatic @Implementation
            fun nativeIsMultiplayerActive(): Boolean = false

            /** The core's boolean settings (id to value), all visible and editable. */
            val settings = linkedMapOf<String, String>()

            @JvmStatic @Implementation
            fun nativeGetSnapshot(scope: Int): Array<String> =
                arrayOf(listOf("1", "game", "1", "1", "", "", "0", "0").joinToString("\u001F")) +
                    settings.map { (id, value) -> listOf(id, "BOOLEAN", "GRAPHICS", value, "", "0", "0", "1", "1", "1", "", "0", "GLOBAL").joinToString("\u001F") }

            @JvmStatic @Implementation
            fun nativeSetSetting(id: String, value: String, scope: Int): String {
                settings[id] = value
                return ""
            }

            @JvmStatic @Implementation
            fun nativeGetSlotMetadata(slot: Int): LongArray = longArrayOf(GarranixMenuBridge.SlotStatus.EMPTY.ordinal.toLong(), 0L)

            @JvmStatic @Implementation
            fun nativeRequestStateOperation(requestId: Long, operationOrdinal: Int, slot: Int): String {
                requests += operationOrdinal to slot
                return ""
            }
        }
    }

    /** Shows the PSP menu over a core reporting [settings]. */
    private fun showMenu(settings: Map<String, String> = emptyMap()): GameMenuViewModel {
        SoloBridge.requests.clear()
        SoloBridge.cheatsOn = false
        SoloBridge.settings.apply { clear() }.putAll(settings)
        val app = ApplicationProvider.getApplicationContext<Application>()
        val cheatDatabase = GarranixCheatDatabaseManager(StorageManager2(app))
        // An installed cheat database, so opening the cheats page downloads nothing.
        cheatDatabase.databaseFile.apply { parentFile?.mkdirs() }.writeText("")
        val viewModel = GameMenuViewModel(CheatRepository(Dispatchers.Unconfined, cheatDatabase), Dispatchers.Unconfined)
        rule.setContent {
            GarranixGameMenuRouteContent(
                viewModel = viewModel,
                touchControllerSettingsManager = TouchControllerSettingsManager(ProfileStore(File(app.filesDir, "touch"))),
                onBackToEmulator = {},
                onCloseMenu = {},
            )
        }
        return viewModel
    }

    @Test
    fun savePageSavesIntoTheTappedSlot() {
        val viewModel = showMenu()

        rule.onNodeWithText("Quick save").performClick()
        rule.onNodeWithText("Slot 3").performClick()
        rule.waitForIdle()

        assertEquals(GameMenuScreen.SAVE, viewModel.state.value.route)
        assertEquals(listOf(GarranixMenuBridge.StateOperation.SAVE.ordinal to 2), SoloBridge.requests)
        assertEquals(GarranixMenuBridge.StateOperation.SAVE, viewModel.state.value.operation)
    }

    @Test
    fun cheatsTurnOnOnlyAfterTheWarning() {
        showMenu()

        rule.onNodeWithText("Garranix cheats").performClick()
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Garranix cheats master off").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Garranix cheats master off").performClick()
        assertFalse(SoloBridge.cheatsOn)
        rule.onNodeWithText("Garranix cheats warning confirm").performClick()
        rule.waitUntil(5_000) { SoloBridge.cheatsOn }

        assertTrue(SoloBridge.cheatsOn)
    }

    @Test
    @Config(qualifiers = "land")
    fun aDisplaySettingTogglesInTheCore() {
        showMenu(mapOf("video.vsync" to "false"))

        rule.onNodeWithText("Display").performClick()
        rule.onNodeWithText("VSync").performClick()
        rule.waitUntil(5_000) { SoloBridge.settings["video.vsync"] == "true" }
    }
}

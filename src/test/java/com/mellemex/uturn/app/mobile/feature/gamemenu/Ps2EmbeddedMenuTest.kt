package com.mellemex.uturn.app.mobile.feature.gamemenu

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.launch2.LastDiscStore
import com.mellemex.uturn.ps2.Ps2Embedded
import com.mellemex.uturn.ps2.Ps2Launcher
import disc.DiscSwapper
import java.io.File
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J26: a setting switched in the embedded PS2 menu is in the PS2 settings when the menu hands "resume" back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w891dp-h411dp-land")
class Ps2EmbeddedMenuTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun switchedSettingIsWrittenOnResume() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // As UturnApplication does: the PS2 settings live under the app's PS2 storage.
        Ps2Launcher.installStorageRootProvider { context -> File(context.filesDir, "ps2storage") }
        val actions = mutableListOf<String>()
        rule.setContent {
            renderEmbeddedMenu(
                gameReady = true,
                resumeRequest = 0,
                ioDispatcher = Dispatchers.Unconfined,
                discSwapper = DiscSwapper(LastDiscStore(app)),
                onBack = { actions += it },
            )
        }

        rule.onNodeWithText("System settings").performClick()
        rule.onNodeWithText("EmuCore/EnableFastBoot").performClick()
        rule.onNodeWithText("Menu").performClick()
        rule.onNodeWithText("Resume game").performClick()
        rule.waitForIdle()

        assertEquals(listOf("resume"), actions)
        assertTrue(Ps2Embedded.preferences(app).getBoolean("EmuCore/EnableFastBoot", false))
    }
}

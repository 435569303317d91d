package app.settings

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.coreoptions.CoreOptionStore
import app.model.Game
import app.settings3.SettingValue
import app.systems.GameSystem
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J30: a PCSX core option changed in the in-game menu and saved becomes the stored PCSX setting. */
@RunWith(RobolectricTestRunner::class)
class PcsxSettingsViewModelTest {
    @Test
    fun savedOptionIsStored() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("core_options", Context.MODE_PRIVATE)
        val store = CoreOptionStore { prefs }
        val game = Game(
            fileName = "Crash.cue", fileUri = "file:///Crash.cue", title = "Crash", titleFa = "Crash", titleEn = "Crash",
            systemId = "psx", platform = "PSX", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )
        val viewModel = PcsxSettingsViewModel(
            SavedStateHandle(
                mapOf(
                    "EXTRA_GAME" to game,
                    "EXTRA_SYSTEM_CORE_CONFIG" to GameSystem.fromId("psx").responses().first(),
                    "EXTRA_CORE_OPTIONS" to arrayOf(SettingValue("pcsx_rearmed_dithering", "enabled", listOf("disabled", "enabled"))),
                ),
            ),
            PcsxSettingsRepository(store, Dispatchers.Unconfined),
        )
        awaitUntil { viewModel.state.value.snapshot != null }
        assertEquals(listOf("pcsx_rearmed_dithering"), viewModel.state.value.snapshot!!.rows.map { it.spec.key })

        viewModel.onIntent(PcsxMenuIntent.SetValue("pcsx_rearmed_dithering", "disabled"))
        viewModel.onIntent(PcsxMenuIntent.Save)
        // A successful save leaves the page busy: the screen closes on the DraftChanged event.
        awaitUntil { store.readSettings(false).values.isNotEmpty() }

        assertEquals("disabled", store.readSettings(false).values["pcsx_rearmed_dithering"])
    }

    private fun awaitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }
}

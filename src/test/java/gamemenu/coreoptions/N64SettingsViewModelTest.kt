package gamemenu.coreoptions

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.coreoptions.CoreOptionStore
import app.coreoptions.SettingsAccess
import app.model.Game
import app.settings3.SettingValue
import app.systems.GameSystem
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import feature.gamemenu.n64.N64GameSettingsRepository
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** J30: an N64 core option changed in the in-game menu and saved for the game is stored for that game. */
@RunWith(RobolectricTestRunner::class)
class N64SettingsViewModelTest {
    @Test
    fun optionSavedForTheGameIsStored() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val prefs = app.getSharedPreferences("core_options", Context.MODE_PRIVATE)
        val store = CoreOptionStore { prefs }
        val game = Game(
            fileName = "Mario.z64", fileUri = "file:///Mario.z64", title = "Mario", titleFa = "Mario", titleEn = "Mario",
            systemId = "n64", platform = "N64", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )
        val viewModel = N64SettingsViewModel(
            InputDeviceManager2(app) { prefs },
            SavedStateHandle(
                mapOf(
                    "EXTRA_GAME" to game,
                    "EXTRA_SYSTEM_CORE_CONFIG" to GameSystem.fromId("n64").responses().first(),
                    "EXTRA_CORE_OPTIONS" to arrayOf(SettingValue("mupen64plus-43screensize", "640x480", listOf("320x240", "640x480", "960x720"))),
                ),
            ),
            N64GameSettingsRepository(store, Dispatchers.Unconfined),
        )
        awaitUntil { viewModel.state.value.n64?.settings != null }

        viewModel.onIntent(N64Intent.N64Change("mupen64plus-43screensize", "960x720"))
        viewModel.onIntent(N64Intent.N64Save(global = false))
        // A successful save leaves the menu busy: the screen closes on the Saved effect.
        awaitUntil { store.readGameSettings(SettingsAccess.storageKeyFor(game)).values.isNotEmpty() }

        val stored = store.readGameSettings(SettingsAccess.storageKeyFor(game))
        assertEquals("960x720", stored.values["mupen64plus-43screensize"])
        assertEquals("custom", stored.profile)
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

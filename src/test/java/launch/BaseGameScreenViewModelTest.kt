package launch

import android.app.Application
import android.content.Context
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.unit.Density
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.bios.BiosLocator
import app.core.CoreResponse
import app.coreoptions.CoreOptionStore
import app.coreoptions.CoreVersionManager
import app.coreoptions.CoresSelection
import app.flow.mapping.SettingsManager
import app.input.RetroControllerManager
import app.lan.LanGameRuntime
import app.lan.MaxPlayersStore
import app.launch2.SessionTimeMonitor
import app.launch2.TrustedTimeProvider
import app.model.Game
import app.rewind.RewindBudget
import app.rewind.RewindController
import app.session2.SessionManager
import app.storage3.StorageManager2
import brivelin.TouchShootingStore
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.app.shared.game.netplay.LanGameResolver
import com.mellemex.uturn.app.shared.input.InputDeviceManager2
import com.mellemex.uturn.app.shared.touch.TouchProfileModule
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import com.mellemex.uturn.lib.saves.SavesManager
import com.mellemex.uturn.lib.saves.StatesManager
import com.mellemex.uturn.lib.saves.StatesPreviewManager
import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.GLRetroViewData
import core.settings.PerGameSettingsStore
import cores.ContentId
import cores.CoreType
import gamefiles.GameFileResolver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectIndexed
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import lan.LanGameWifiPerformance
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import rumble.RumbleManager

/** J23: the game screen's view model takes the started game and core from its route and follows the running core's view. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class BaseGameScreenViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() = db.close()

    @Test
    fun startedGameRunsItsCoreViewUntilTheScreenIsCleared() {
        val prefs = context.getSharedPreferences("game_screen_test", Context.MODE_PRIVATE)
        val lazyPrefs = dagger.Lazy { prefs }
        val storage = StorageManager2(context)
        val settings = SettingsManager(context, lazyPrefs)
        val devices = InputDeviceManager2(context, lazyPrefs)
        val options = CoreOptionStore(lazyPrefs)
        val rewind = RewindController(RewindBudget(context))
        val trustedTime = TrustedTimeProvider(
            Retrofit.Builder().baseUrl("http://127.0.0.1/").build().create(TimestampApiService::class.java),
            { emptyList() }, Dispatchers.IO, { prefs }, { 0L }, { 1 }, null, { false },
        )
        val resolver = LanGameResolver(
            context, Dispatchers.IO, db, CoresSelection { prefs }, CoreVersionManager(storage), options,
            GameFileResolver { error("no content is resolved") }, PerGameSettingsStore(), MaxPlayersStore(context),
            SessionTimeMonitor(SessionManager(context), trustedTime), storage, BiosLocator(storage), CoroutineScope(Dispatchers.IO),
        )
        val game = Game(
            fileName = "Game.nes", fileUri = "/roms/Game.nes", title = "Game", titleFa = "Game", titleEn = "Game",
            systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 0L,
        )
        // The game screen's arguments, under the names its launch intent carries them.
        val route = SavedStateHandle(mapOf("GAME" to game, "EXTRA_SYSTEM_CORE_CONFIG" to CoreResponse(CoreType.FCEUMM)))
        val viewModel = BaseGameScreenViewModel(
            context, route, settings, TouchShootingStore(prefs, Dispatchers.IO), rewind, devices, RetroControllerManager(lazyPrefs),
            prefs, TouchControllerSettingsManager(TouchProfileModule.provideTouchControllerProfileRepository(storage, prefs, Dispatchers.IO)),
            SavesManager(storage), StatesManager(storage), StatesPreviewManager(storage), options,
            RumbleManager(context, settings, devices), LanGameRuntime(context, Dispatchers.IO, LanGameWifiPerformance(context)), resolver,
        )
        val store = ViewModelStore()
        store.put("game", viewModel)

        assertEquals(game, viewModel.arguments.game)
        assertEquals(ContentId.fromId("nes"), viewModel.arguments.runtimeConfig)

        val view = GLRetroView(context, GLRetroViewData(context))
        viewModel.setViewVisible(view, rewindEnabled = true)
        viewModel.flushBriveLinInput()
        assertFalse(rewind.isRewinding)

        // Turning the screen brings the controller's layout for the new orientation.
        runBlocking {
            withTimeout(5_000) {
                viewModel.layoutProfileFlow(Density(1f), WindowInsets(0, 0, 0, 0)).take(2)
                    .collectIndexed { index, _ -> if (index == 0) viewModel.setOrientation(RadialSettings.Orientation.PORTRAIT) }
            }
        }

        // Leaving the screen lets rewind go of the core's view.
        store.clear()
        assertFalse(rewind.tryStartRewind(requested = true, allowed = true) {})
    }
}

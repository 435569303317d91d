package app.boot

import android.content.Context
import android.provider.Settings
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.model.Game
import app.query2.ResourceIds
import app.launch2.TrustedTimeProvider
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.session3.SessionRevoker
import com.mellemex.uturn.app.di.DataBaseModule
import com.mellemex.uturn.app.di.NetworkModule
import com.mellemex.uturn.app.mobile.feature.splash.BootViewModel_Factory
import com.mellemex.uturn.app.mobile.feature.story.StoryManager
import com.mellemex.uturn.app.shared.library.DatabaseRepairer
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import stubs.backend.BackendServer

/** J01: the boot screen runs its checks (storage, database, server time, user group, stories) against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], qualifiers = "w411dp-h891dp")
class BootScreenTest {
    @get:Rule val rule = createComposeRule()
    private lateinit var server: BackendServer
    private lateinit var db: RetrogradeDatabase
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = BackendServer.start(0)
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
        Settings.Global.putInt(context.contentResolver, Settings.Global.BOOT_COUNT, 1)
        db = DataBaseModule().retrogradeDb(context)
    }

    @After
    fun tearDown() {
        // The boot sequence and its watchdog run in the view model's scope; nothing clears it in a test.
        viewModels.forEach { it.viewModelScope.cancel() }
        db.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        server.close()
    }

    /** Built from the same providers the Dagger graph uses. */
    private val viewModels = mutableListOf<BootViewModel>()

    private fun viewModel(): BootViewModel {
        val network = NetworkModule()
        val sessionManager = SessionManager(context)
        val revoker = SessionRevoker(sessionManager)
        val endpoints = EndpointUrls2(context)
        val baseGen = RomUrlResolver(sessionManager, endpoints)
        val gson = network.provideGson()
        return BootViewModel_Factory.newInstance(
            context,
            sessionManager,
            StoryManager(context),
            network.provideBootApiService(gson, baseGen, network.bootMeClient(context)),
            network.apolloNewClient(context, sessionManager, revoker, baseGen),
            ApolloErrorMapper(context),
            TrustedTimeProvider(context, network.provideTrustedTimeApiService(gson, endpoints, network.trustedTimeClient()), endpoints, Dispatchers.IO),
            db,
            DatabaseRepairer(context),
            revoker,
        ).also { viewModels += it }
    }

    private fun freeSpace(bytes: Long) =
        ShadowStatFs.registerStats(context.filesDir, (bytes / 4096).toInt(), (bytes / 4096).toInt(), (bytes / 4096).toInt())

    /** Shows the boot screen as BootActivity does and lets it run until it asks to navigate or [timeoutMs] passes. */
    private fun runBootScreen(vm: BootViewModel, timeoutMs: Long): List<Boolean> {
        val navigated = mutableListOf<Boolean>()
        // The screen animates forever, so the test clock is stepped by hand.
        rule.mainClock.autoAdvance = false
        rule.setContent { BootScreen.showBootScreen(vm, "1.0", { navigated += it }, {}) }
        val end = System.currentTimeMillis() + timeoutMs
        while (navigated.isEmpty() && System.currentTimeMillis() < end) {
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        return navigated
    }

    @Test
    fun bootRunsEveryStepAndHandsOnToTheMainScreen() {
        freeSpace(4L shl 30)
        val vm = viewModel()

        assertEquals(listOf(false), runBootScreen(vm, 30_000))
        assertEquals(List(5) { BootStepStatus.OK }, vm.state.value.steps.map { it.status })
        rule.onNodeWithText("Boot stories").assertExists()
    }

    @Test
    fun tooLittleFreeSpaceStopsAtTheStorageStep() {
        freeSpace(100L shl 20)
        val vm = viewModel()

        assertEquals(emptyList<Boolean>(), runBootScreen(vm, 3_000))
        rule.onNodeWithText("Boot storage blocked").assertExists()
        assertEquals(BootStepStatus.FAIL, vm.state.value.steps.first { it.step == BootStep.STORAGE }.status)
        assertEquals(BootStepStatus.PENDING, vm.state.value.steps.first { it.step == BootStep.DB }.status)
    }

    @Test
    fun withTheServerDownALibraryCanStillBeOpenedOffline() {
        freeSpace(4L shl 30)
        java.util.concurrent.Executors.newSingleThreadExecutor().submit { db.getTertiaryDao().insertAll(listOf(Game(
            fileName = "a.nes", fileUri = "file:///roms/nes/a.nes", title = "a", titleFa = "a", titleEn = "a",
            systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null,
            lastIndexedAt = 1L, romKey = "rom-a", hardwareHacks = listOf(),
        ))) }.get()
        server.close()
        val vm = viewModel()

        val navigated = runBootScreen(vm, 5_000)
        assertEquals(emptyList<Boolean>(), navigated)
        assertEquals(BootStepStatus.FAIL, vm.state.value.steps.first { it.step == BootStep.USER_GROUP }.status)
        rule.onNodeWithText("Common continue").performClick()
        rule.mainClock.advanceTimeBy(500)
        assertEquals(listOf(true), navigated)
    }

    @Test
    fun anUnopenableLibraryIsMovedAsideAndTheAppRestarts() {
        freeSpace(4L shl 30)
        val file = context.getDatabasePath("uturn").apply { parentFile!!.mkdirs() }
        // A library written by a newer schema than this app knows cannot be opened (no migration path).
        android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null).apply { version = 27; close() }
        val vm = viewModel()
        var restarts = 0
        rule.mainClock.autoAdvance = false
        rule.setContent { BootScreen.showBootScreen(vm, "1.0", {}, { restarts++ }) }
        val end = System.currentTimeMillis() + 5_000
        while (vm.state.value.error == null && System.currentTimeMillis() < end) {
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        assertEquals(BootStepStatus.FAIL, vm.state.value.steps.first { it.step == BootStep.DB }.status)
        rule.mainClock.advanceTimeBy(200)

        rule.onNodeWithText("Boot database repair").performClick()
        rule.mainClock.advanceTimeBy(500)
        rule.onNodeWithText(context.getString(ResourceIds.boot_db_repair_confirm)).performClick()
        val until = System.currentTimeMillis() + 5_000
        while (restarts == 0 && System.currentTimeMillis() < until) {
            rule.mainClock.advanceTimeBy(100)
            Thread.sleep(20)
        }
        assertEquals(1, restarts)
        assertFalse(file.exists())
    }
}

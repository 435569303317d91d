package com.mellemex.uturn.app

import android.app.Activity
import android.app.AppOpsManager
import android.content.ComponentName
import android.content.Intent
import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo
import android.os.Looper
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasProgressBarRangeInfo
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.printToString
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.mobile.feature.music.MusicActivity
import androidx.media3.session.MediaSessionService
import com.mellemex.uturn.app.mobile.feature.splash.BootActivity
import com.mellemex.uturn.app.shared.settings.StorageFrameworkPickerLauncher
import com.mellemex.uturn.app.utils.ShadowNativeLib
import androidx.work.impl.WorkManagerImpl
import app.endpoint.FailoverHealthTracker
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.android.controller.ActivityController
import java.time.Duration
import java.io.File
import app.zendetix.storageDirectory

/** A test of the program from its launcher, on [ProgramDevice] and the backend stand-in: boot, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = UturnApplication::class, shadows = [ShadowNativeLib::class, ProgramStorageService::class, ProgramSharedStorage::class, ProgramNsdService::class])
@LooperMode(LooperMode.Mode.PAUSED)
abstract class ProgramTest {
    companion object {
        /** Before the application starts: it builds its clients on the stand-in's address. */
        @BeforeClass
        @JvmStatic
        fun startBackend() = ProgramDevice.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = ProgramDevice.stopBackend()
    }

    /**
     * Process-wide state the next test's application must not inherit: WorkManager's instance (bound to this test's app
     * and database), endpoint health. Cleared after the compose rule's end (order 0 wraps it), which runs the main
     * looper's pending work: cleared before, a receiver run there (a cache session's end broadcast) had WorkManager
     * build itself anew on this test's app and database, and the next test's app took that instance with this test's
     * unfinished work (a retrying Dreamcast BIOS provisioning held the PSP game's behind it: "the tap started nothing").
     */
    @get:Rule(order = 0) val processState = object : ExternalResource() {
        override fun after() {
            WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
            WorkManagerImpl.setDelegate(null)
            FailoverHealthTracker.hostFailureStates.clear()
            FailoverHealthTracker.exactFailureStates.clear()
        }
    }

    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Before
    fun prepareDevice() {
        ProgramDevice.prepare(RuntimeEnvironment.getApplication())
    }

    /** Runs the boot screen until it hands on, then [handingOn] (the boot screen still shows), and returns the intent it started. */
    protected fun boot(intent: Intent, handingOn: () -> Unit = {}): Intent {
        val boot = Robolectric.buildActivity(BootActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(boot).peekNextStartedActivity()?.let { handingOn(); return shadowOf(boot).nextStartedActivity }
            looper.idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        throw AssertionError("the boot screen started nothing")
    }

    /** Boots with [intent] ([handingOn] as in [boot]) and opens the main screen the boot screen hands on to. */
    protected fun start(intent: Intent = Intent(Intent.ACTION_MAIN), handingOn: () -> Unit = {}): MainActivity = startMain(intent, handingOn).get()

    /** [start] for a test that drives the main screen's lifecycle (another activity over it, then back). */
    protected fun startMain(intent: Intent = Intent(Intent.ACTION_MAIN), handingOn: () -> Unit = {}): ActivityController<MainActivity> {
        val next = boot(intent, handingOn)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    /** Runs the main looper until [check] holds (work on the program's own threads goes on meanwhile). */
    protected fun awaitTrue(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!check()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(10)
        }
    }

    /** Waits until [text] shows; on failure prints what the screen shows. */
    protected fun awaitText(text: String) = try {
        compose.waitUntil(60_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(compose.onAllNodes(isRoot()).printToString(maxDepth = 30))
        throw e
    }

    /**
     * Waits until a node that [matcher] matches shows, running the main looper's clock with Compose's (Compose's wait
     * alone leaves the looper's time standing, so the program's delayed work there, such as a readiness recheck, never
     * came round); on failure prints what the screen shows.
     */
    protected fun awaitNode(matcher: SemanticsMatcher) = try {
        compose.waitUntil(60_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            compose.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty()
        }
    } catch (e: Throwable) {
        println(compose.onAllNodes(isRoot()).printToString(maxDepth = 30))
        throw e
    }

    /**
     * Opens the feed on its image story and waits for the story's [action]. The image loads at the size it is drawn at:
     * one frame drawn, then the action shows. The clock goes frame by frame meanwhile (and stays so), as a phone's
     * does, so the story's own timer does not end it first.
     */
    protected fun openImageStoryUntil(action: String) {
        compose.onNodeWithContentDescription("Feed").performClick()
        // The image story's spinner shows while its image loads.
        awaitNode(hasProgressBarRangeInfo(ProgressBarRangeInfo.Indeterminate))
        compose.mainClock.autoAdvance = false
        compose.onRoot().captureToImage()
        awaitTrue("the story's action") {
            compose.mainClock.advanceTimeByFrame()
            compose.onAllNodesWithText(action).fetchSemanticsNodes().isNotEmpty()
        }
    }

    /** Sets the program's all-files access (the system's app-ops switch). */
    protected fun allFilesAccess(mode: Int) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, mode)
    }

    /** My Games' storage-access prompt opens the picker; access is granted there, as in the system's settings page. */
    protected fun grantAccessFromMyGames(main: MainActivity) {
        compose.onNodeWithText("My games").performClick()
        awaitText("Start prompt")
        compose.onNode(hasText("Start action") and hasClickAction()).performClick()
        val picker = shadowOf(main).nextStartedActivity
        assertEquals(StorageFrameworkPickerLauncher::class.java.name, picker.component?.className)
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        Robolectric.buildActivity(StorageFrameworkPickerLauncher::class.java, picker).setup()
    }

    /** The program started with [fileName] (a stand-in ROM file) in the storage folder, listed in My Games as [title] once access is granted there. */
    protected fun myGamesWith(fileName: String, title: String): MainActivity {
        allFilesAccess(AppOpsManager.MODE_ERRORED)
        val main = start()
        File(storageDirectory.apply { mkdirs() }, fileName).writeBytes(byteArrayOf(1, 2, 3))
        grantAccessFromMyGames(main)
        awaitText(title)
        return main
    }

    /** In the open My Games, taps the ⋮ button (the card's one clickable without text) on a game card of [title], then the game menu's [item]. */
    protected fun gameMenuInMyGames(title: String, item: String) {
        compose.onAllNodes(hasClickAction() and !hasText("", substring = true) and hasParent(hasText(title, substring = true))).onFirst().performClick()
        compose.onNode(hasText(item) and hasClickAction()).performClick()
    }

    /** The system's part of a media controller's connection: [type]'s playback service, bound when the app binds to it. */
    protected fun <T : MediaSessionService> boundMediaService(type: Class<T>): T {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(type).create().get()
        val bind = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, type.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, type), service.onBind(bind))
        return service
    }

    /** The nav bar's menu -> "Game music": builds the music player activity [main] starts. */
    protected fun openGameMusic(main: MainActivity) {
        awaitText("Welcome")
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText("Game music").performClick()
        val opened = generateSequence { shadowOf(main).nextStartedActivity }.first { it.component?.className == MusicActivity::class.java.name }
        Robolectric.buildActivity(MusicActivity::class.java, opened).setup()
    }

    /**
     * The network's service discovery: [advert] (a nearby phone's LAN game service) reaches both rendezvous that look
     * for one, the program's and the test's phone's, and resolves there. Each registers its discovery, then its
     * resolve, from its own thread: both are awaited, so neither registers after the advertisement or its answer.
     */
    protected fun advertiseNearby(advert: NsdServiceInfo) {
        val nsd = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NsdManager::class.java))
        awaitTrue("both discoveries") { nsd.getDiscoveryListeners("_door-netplay._tcp.").orEmpty().size >= 2 }
        nsd.getDiscoveryListeners("_door-netplay._tcp.").orEmpty().forEach { it.onServiceFound(advert) }
        awaitTrue("both resolves") { nsd.getResolveListeners(advert).orEmpty().size >= 2 }
        nsd.getResolveListeners(advert).orEmpty().forEach { it.onServiceResolved(advert) }
    }

    /** Waits until [from] starts a [type] activity for a result, then builds that activity. */
    protected fun <T : Activity> awaitStartedForResult(from: Activity, type: Class<T>): T {
        var started: Intent? = null
        awaitTrue("${type.simpleName} started") {
            started = shadowOf(from).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == type.name }
            started != null
        }
        return Robolectric.buildActivity(type, started).setup().get()
    }

    /**
     * Whether the middle [part] of the node's drawing holds light and dark pixels at least 3:1 apart (the contrast of its
     * lightest and darkest), so that a label or word reads on what it is drawn on (native graphics only).
     */
    protected fun SemanticsNodeInteraction.reads(part: Float = 1f): Boolean {
        val pixels = captureToImage().toPixelMap()
        val middle = { size: Int -> (size * (1 - part) / 2).toInt() until (size * (1 + part) / 2).toInt() }
        val shades = middle(pixels.width).flatMap { x -> middle(pixels.height).map { y -> pixels[x, y].luminance() } }
        return (shades.max() + 0.05f) / (shades.min() + 0.05f) >= 3f
    }

    /**
     * The tallest run of rows of the node's drawing that hold a dark pixel between light ones: in pixels, the height of a
     * word (a line of it) cut out of a light shape (native graphics only).
     */
    protected fun SemanticsNodeInteraction.wordHeight(): Int {
        val pixels = captureToImage().toPixelMap()
        val cut = (0 until pixels.height).map { y ->
            val light = (0 until pixels.width).filter { pixels[it, y].luminance() > 0.5f }
            light.isNotEmpty() && (light.first()..light.last()).any { pixels[it, y].luminance() < 0.1f }
        }
        return cut.runningFold(0) { run, row -> if (row) run + 1 else 0 }.max()
    }
}

package com.mellemex.uturn.app

import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import com.mellemex.uturn.app.utils.ShadowNativeLib
import com.mellemex.uturn.app.mobile.feature.splash.BootActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** The program from its launcher: the boot screen's checks, the main screen's first route, a link (J01, J02, J03). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = UturnApplication::class, shadows = [ShadowNativeLib::class])
@LooperMode(LooperMode.Mode.PAUSED)
class ProgramStartTest {
    companion object {
        /** Before the application starts: it builds its clients on the stand-in's address. */
        @BeforeClass
        @JvmStatic
        fun startBackend() = ProgramDevice.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = ProgramDevice.stopBackend()
    }

    @get:Rule val compose = createEmptyComposeRule()

    @Before
    fun setUp() {
        ProgramDevice.prepare(RuntimeEnvironment.getApplication())
    }

    /** Runs the boot screen until it hands on, and returns the intent it started. */
    private fun boot(intent: Intent): Intent {
        val boot = Robolectric.buildActivity(BootActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(boot).peekNextStartedActivity()?.let { return shadowOf(boot).nextStartedActivity }
            looper.idleFor(Duration.ofMillis(16))
            Thread.sleep(5)
        }
        throw AssertionError("the boot screen started nothing")
    }

    /** Boots with [intent] and opens the main screen the boot screen hands on to. */
    private fun start(intent: Intent) {
        val next = boot(intent)
        assertEquals(MainActivity::class.java.name, next.component?.className)
        Robolectric.buildActivity(MainActivity::class.java, next).setup()
    }

    private fun awaitText(text: String) = try {
        compose.waitUntil(15_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
    } catch (e: Throwable) {
        println(compose.onAllNodes(androidx.compose.ui.test.isRoot()).printToString(maxDepth = 30))
        throw e
    }

    @Test
    fun bootChecksHandOnToTheMainScreenOnItsOnlineHome() {
        start(Intent(Intent.ACTION_MAIN))
        awaitText("Welcome")
    }

    @Test
    fun withoutANetworkTheMainScreenOpensOnMyGames() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())
        start(Intent(Intent.ACTION_MAIN))
        awaitText("My games primary tab")
    }

    @Test
    fun aPlatformLinkOpensThatPlatformsRoms() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://platform/SNES")))
        awaitText("Kart Rally")
    }

    @Test
    fun aRomLinkOpensThatRomsPage() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
    }
}

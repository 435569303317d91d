package feature.j2me

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.mellemex.uturn.app.ProgramTest
import javax.microedition.lcdui.Canvas
import javax.microedition.shell.MicroActivity
import javax.microedition.shell.MidletThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric's runner whose sandbox takes the J2ME host's `javax.microedition` classes (MicroActivity and the
 * engine stand-ins in stubs/) as it takes the app's: Robolectric leaves every `javax.*` class to the JVM's own
 * class loader, where the host's AppCompatActivity would be the plain android-all one. The framework's own
 * `javax.microedition.khronos` stays as Robolectric has it.
 */
class J2meHostRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration {
        val c = InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
        return object : InstrumentationConfiguration(
            c.classNameTranslations, c.interceptedMethods, c.instrumentedPackages, c.instrumentedClasses,
            c.classesToNotAcquire, c.packagesToNotAcquire, c.classesToNotInstrument, c.packagesToNotInstrument,
            c.classesToNotInstrumentRegex,
        ) {
            override fun shouldAcquire(name: String) =
                name.startsWith("javax.microedition.") && !name.startsWith("javax.microedition.khronos.") || super.shouldAcquire(name)
        }
    }
}

/**
 * J31: Platforms -> the J2ME console -> the stand-in's Java game; Download fetches and installs its jar, then Play opens
 * the J2ME host, whose game Canvas shows under the app's touch overlay: its keypad plays the game, Back opens the menu.
 */
@RunWith(J2meHostRunner::class)
class J2meProgramTest : ProgramTest() {
    @Test
    fun aJavaGameIsDownloadedInstalledAndPlayedWithItsOverlay() {
        val app = RuntimeEnvironment.getApplication()
        // The user has given the app its storage access (the downloads go to shared storage).
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val main = start()
        compose.onNodeWithText("Platforms").performClick()
        awaitNode(hasScrollToNodeAction())
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasContentDescription("Java Games"))
        compose.onNodeWithContentDescription("Java Games").performClick()
        awaitText("Snake")
        compose.onNodeWithText("Snake").performClick()
        awaitText("Download")
        compose.onNodeWithText("Download").performClick()
        awaitText("Play")
        compose.onNodeWithText("Play").performClick()
        var started: Intent? = null
        awaitTrue("the J2ME host") { started = shadowOf(main).nextStartedActivity; started != null }
        assertEquals(MicroActivity::class.java.name, started?.component?.className)
        // The host opens on the game's screen: the engine's Canvas holds the converted game's profile.
        val host = Robolectric.buildActivity(MicroActivity::class.java, started).setup().get()
        val canvas = host.current as Canvas
        assertTrue(MidletThread.isRunning())
        // The overlay's keypad over the Canvas: its 5 key reaches the game as a press of key 53.
        awaitNode(hasText("5"))
        compose.onNode(hasText("5")).performTouchInput { down(center) }
        awaitTrue("the game's key press") { canvas.pollEvent()?.let { it[0] == 0f && it[1] == 53f } == true }
        compose.onNode(hasText("5")).performTouchInput { up() }
        // Back opens the game's menu; Resume returns to the game and its keypad.
        host.onBackPressedDispatcher.onBackPressed()
        awaitText("Resume")
        compose.onNodeWithText("Resume").performClick()
        awaitNode(hasText("5"))
        assertTrue(MidletThread.isRunning())
    }
}

package pico

import android.os.Build
import android.os.Looper
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import cores.CoreType
import java.time.Duration
import java.io.File
import java.security.MessageDigest
import java.util.Properties
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J32: Platforms -> the PICO-8 console -> the stand-in's carts; a tapped cart is downloaded and, with the core on the device, Play opens the game screen. */
class PicoProgramTest : ProgramTest() {
    @Test
    fun aCartFromThePico8ConsoleIsDownloadedAndPlayed() {
        val storage = StorageManager2(RuntimeEnvironment.getApplication())
        installFake08(storage)
        val main = start()
        compose.onNodeWithText("Platforms").performClick()
        awaitNode(hasScrollToNodeAction())
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasContentDescription("Pico Fantasy Console"))
        compose.onNodeWithContentDescription("Pico Fantasy Console").performClick()
        awaitText("Celeste Classic")
        compose.onNodeWithText("Celeste Classic").performClick()
        val cart = File(storage.getPicoGamesDir(), "40912.p8.png")
        awaitTrue("the cart downloaded") { cart.length() > 0 }
        awaitText("Play")
        compose.onNodeWithText("Play").performClick()
        // The launch runs on the application's scope: the main looper runs until the game screen is asked for.
        val end = System.currentTimeMillis() + 15_000
        var started = shadowOf(main).nextStartedActivity
        while (started == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
            started = shadowOf(main).nextStartedActivity
        }
        assertEquals(GameActivity::class.java.name, started?.component?.className)
    }

    /** The device already holds the fake-08 core: an ELF for its ABI with the manifest an install writes beside it. */
    private fun installFake08(storage: StorageManager2) {
        val abi = Build.SUPPORTED_ABIS.first()
        val header = ByteArray(20)
        byteArrayOf(0x7f, 'E'.code.toByte(), 'L'.code.toByte(), 'F'.code.toByte()).copyInto(header)
        header[4] = if (abi == "arm64-v8a" || abi == "x86_64") 2 else 1
        header[18] = mapOf("arm64-v8a" to 183, "armeabi-v7a" to 40, "armeabi" to 40, "x86" to 3, "x86_64" to 62).getValue(abi).toByte()
        val core = File(File(storage.coresDir, "30.00.00-fake08-input-4").apply { mkdirs() }, CoreType.FAKE08.fileName).apply { writeBytes(header) }
        val sha = MessageDigest.getInstance("SHA-256").digest(header).joinToString("") { "%02x".format(it) }
        val manifest = Properties().apply {
            setProperty("version", "30.00.00-fake08-input-4"); setProperty("abi", abi)
            setProperty("size", header.size.toString()); setProperty("sha256", sha)
        }
        File(core.parentFile, "${core.name}.manifest").outputStream().use { manifest.store(it, null) }
    }
}

package app.cache2

import android.app.Application
import android.os.Environment
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowStatFs
import java.io.File

/** J57 repair: the full cleanup empties the game caches; a session setup on a full volume evicts down to the limit. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DeleteNotifierTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun gameCache(system: String, key: String): File =
        File(app.cacheDir, "local-storage-games/v2/$system/$key").apply {
            mkdirs()
            File(this, "game.iso").writeBytes(ByteArray(16))
        }

    @Test fun fullVolumeSessionSetupAndFullCleanupEmptyTheGameCaches() {
        // A small, full volume: the reserve leaves no room, so the effective limit is zero.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 0, 0)
        val first = gameCache("nes", "a")
        assertEquals(DeleteNotifier.DeleteStatus.COMPLETED, DeleteNotifier.ActiveSessionSetup(app).run())
        assertFalse(first.exists())

        val second = gameCache("snes", "b")
        assertEquals(DeleteNotifier.DeleteStatus.COMPLETED, DeleteNotifier.SafeFullCleanup(app).run())
        assertFalse(second.exists())
    }
}

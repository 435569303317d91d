package app.playtime2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.playtime.PlayTrackingIdentity
import keystore.LocalKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** J20: a game session's signals become encrypted play time that survives reopening the database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlaytimeDatabaseTest {

    @Test
    fun activeThenEndCommitsPlayTimeAndDropsStaleSignals() {
        LocalKeyStoreProvider.install()
        val file = File(ApplicationProvider.getApplicationContext<Application>().filesDir, "activity/v1/playtime.db")
        val identity = PlayTrackingIdentity(romKey = "rom-7", localKey = "local:abc", gameId = 7, engine = "libretro")
        fun signal(name: String, sequence: Long, elapsed: Long) =
            PlaytimeSignal(identity, name, sequence, elapsedRealtime = elapsed, wallTimeMillis = 0L, bootCount = 3)

        val database = PlaytimeDatabase(file)
        assertTrue(database.applySignal(signal("active", 1, 10_000)).isAccepted)
        database.applySignal(signal("checkpoint", 2, 70_000))
        assertFalse(database.applySignal(signal("checkpoint", 2, 90_000)).isAccepted)
        database.applySignal(signal("end", 3, 100_000))

        assertEquals(90_000L, PlaytimeDatabase(file).getPlayTime("rom-7"))
        assertEquals(0L, PlaytimeDatabase(file).getPlayTime("rom-8"))
    }
}

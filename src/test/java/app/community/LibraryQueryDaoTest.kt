package app.community

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The library's games table through RetrogradeDatabase's own DAO (GameDaoImpl behind getTertiaryDao). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LibraryQueryDaoTest {
    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), RetrogradeDatabase::class.java
    ).allowMainThreadQueries().build()

    @After fun close() = db.close()

    private fun game(name: String, system: String, romKey: String) = Game(
        fileName = name, fileUri = "file:///roms/$system/$name", title = name, titleFa = name, titleEn = name,
        systemId = system, platform = system, userGroup = "", developer = null, coverFrontUrl = null,
        lastIndexedAt = 1L, romKey = romKey, hardwareHacks = listOf("fastmem"),
    )

    @Test fun playedAtOnlyMovesForwardAndGamesAreFoundByRomKeyAndFile() = runBlocking {
        val dao = db.getTertiaryDao()
        dao.insertAll(listOf(game("a.nes", "nes", "rom-a"), game("b.gba", "gba", "rom-b")))
        val a = dao.getByRomKey("rom-a")!!

        assertEquals(1, dao.updateLastPlayedAt(a.id, 500L))
        assertEquals(1, dao.updateLastPlayedAt(a.id, 400L))
        assertEquals(0, dao.updateLastPlayedAt(a.id + 100, 400L))
        assertEquals(500L, dao.findByFileUri("file:///roms/nes/a.nes")!!.lastPlayedAt)
        assertEquals(listOf("fastmem"), dao.getById(a.id)!!.hardwareHacks)
        assertEquals(listOf("gba", "nes"), dao.getSystemIds())
    }
}

package app.community

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.DataFile
import app.model.Game
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The library's games and data files through RetrogradeDatabase's own DAOs (getTertiaryDao: GameDaoImpl, getSecondaryDao: the datafiles DAO). */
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

    @Test fun theDatabaseOpensAgainAtTheNextStart() {
        // Each start builds the database with the app's open callback, which sets up the title index.
        repeat(2) {
            Room.databaseBuilder(ApplicationProvider.getApplicationContext<Application>(), RetrogradeDatabase::class.java, "uturn")
                .addCallback(GameQueries.OpenCallback).allowMainThreadQueries().build()
                .apply { openHelper.writableDatabase }.close()
        }
    }

    @Test fun storageMoveRewritesDataFileReferencesOfTheMatchedRootOnly() = runBlocking {
        val games = db.getTertiaryDao()
        games.insertAll(listOf(game("disc1.cue", "psx", "rom-p")))
        val id = games.getByRomKey("rom-p")!!.id
        db.openHelper.writableDatabase.execSQL(
            "INSERT INTO datafiles (gameId, fileName, fileUri, lastIndexedAt, path) VALUES (?, 'disc1.bin', 'file:///old/disc1.bin', 1, '/old/disc1.bin')",
            arrayOf<Any>(id)
        )
        val files = db.getSecondaryDao()

        assertEquals(1, files.addLike("file:///old", "file:///new", "file:///old%"))
        assertEquals(0, files.removeLike("/elsewhere", "/new", "/elsewhere%"))
        assertEquals(
            listOf(DataFile(1, id, "disc1.bin", "file:///new/disc1.bin", 1, "/old/disc1.bin")),
            files.fetchLikes(id)
        )
    }
}

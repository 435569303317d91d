package priravel

import android.app.Application
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import app.systems.GameSystem
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J13: the systems grid lists the library's systems with their game counts, sorted by name. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PriraVelViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(app, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() = db.close()

    private fun game(name: String, system: String) = Game(
        fileName = name, fileUri = "file:///roms/$system/$name", title = name, titleFa = name, titleEn = name,
        systemId = system, platform = system, userGroup = "", developer = null, coverFrontUrl = null,
        lastIndexedAt = 1L, romKey = "rom-$name",
    )

    @Test fun gridShowsEachSystemOfTheLibraryWithItsGameCount() {
        db.getTertiaryDao().insertAll(listOf(game("a.snes", "snes"), game("b.nes", "nes"), game("c.snes", "snes")))
        assertEquals(listOf(GameSystem.NES to 1, GameSystem.SNES to 2), systemsOf(PriraVelViewModel(db, app)))
    }

    /** One card per meta system: FBNeo games count under MAME 2003-Plus, as the system's games screen lists them. */
    @Test fun fbNeoGamesCountUnderMame2003Plus() {
        db.getTertiaryDao().insertAll(listOf(game("a.zip", "fbneo"), game("b.zip", "mame2003plus"), game("c.zip", "fbneo")))
        assertEquals(listOf(GameSystem.MAME2003PLUS to 3), systemsOf(PriraVelViewModel(db, app)))
    }

    private fun systemsOf(viewModel: PriraVelViewModel): List<Pair<GameSystem, Int>> {
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.availablePriraVel.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        return viewModel.state.value.availablePriraVel.map { it.contentId to it.count }
    }
}

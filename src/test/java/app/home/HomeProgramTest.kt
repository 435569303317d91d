package app.home

import android.content.Intent
import app.model.Game
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test
import kotlin.concurrent.thread

/** J15: the home route shows the library's played games and its never-played ones in their two rows. */
class HomeProgramTest : ProgramTest() {
    private fun game(title: String, lastPlayedAt: Long?) = Game(
        fileName = "$title.nes", fileUri = "file:///roms/nes/$title.nes", title = title, titleFa = title, titleEn = title,
        systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null, lastIndexedAt = 1L,
        lastPlayedAt = lastPlayedAt,
    )

    @Test
    fun theHomeRowsListPlayedAndUnplayedGames() {
        val main = startMain()
        thread { main.get().retrogradeDb.getTertiaryDao().insertAll(listOf(game("Zelda", 5L), game("Metroid", null))) }.join()
        main.newIntent(Intent().putExtra("extra_force_main_route", "home"))
        awaitText("Home games")
        awaitText("Zelda")
        awaitText("Home others")
        awaitText("Metroid")
    }
}

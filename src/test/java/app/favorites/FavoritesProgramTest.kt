package app.favorites

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import app.model.Game
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test
import kotlin.concurrent.thread

/** J12: a library game marked favourite shows on My Games' favourites tab. */
class FavoritesProgramTest : ProgramTest() {
    @Test
    fun myGamesFavouritesTabListsTheFavouriteGame() {
        val activity = start()
        val game = Game(
            fileName = "zelda.nes", fileUri = "file:///roms/nes/zelda.nes", title = "Zelda", titleFa = "Zelda (fa)",
            titleEn = "Zelda", systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null,
            lastIndexedAt = 1L, isFavorite = true,
        )
        thread { activity.retrogradeDb.getTertiaryDao().insertAll(listOf(game)) }.join()
        compose.onNodeWithText("My games").performClick()
        compose.onNodeWithText("Favorites").performClick()
        awaitText("Favorites retire") // the favourites page's notice: the pager has settled on it
        compose.waitForIdle()
        awaitText("Zelda")
    }
}

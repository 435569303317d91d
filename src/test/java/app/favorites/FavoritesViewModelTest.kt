package app.favorites

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.Game
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J12: the favourites list pages only the library's games marked favourite, by title. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // its own sandbox: a compose test run before it in a shared one stops its paging updates
class FavoritesViewModelTest {
    @get:Rule val rule = createComposeRule()

    private val db = Room.inMemoryDatabaseBuilder(
        ApplicationProvider.getApplicationContext<Application>(), RetrogradeDatabase::class.java
    ).allowMainThreadQueries().build()

    @After fun close() = db.close()

    private fun game(name: String, favorite: Boolean) = Game(
        fileName = name, fileUri = "file:///roms/nes/$name", title = name, titleFa = name, titleEn = name,
        systemId = "nes", platform = "nes", userGroup = "", developer = null, coverFrontUrl = null,
        lastIndexedAt = 1L, isFavorite = favorite,
    )

    @Test fun pagesFavouriteGamesOnly() {
        db.getTertiaryDao().insertAll(listOf(game("zelda.nes", true), game("tetris.nes", false), game("contra.nes", true)))
        val viewModel = FavoritesViewModel(db)
        lateinit var items: LazyPagingItems<Game>
        rule.setContent { items = viewModel.games.collectAsLazyPagingItems() }

        rule.waitUntil(10_000) { items.itemCount == 2 }
        assertEquals(listOf("contra.nes", "zelda.nes"), items.itemSnapshotList.items.map { it.title })
    }
}

package app.mygames

import android.app.Application
import android.view.View
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.test.core.app.ApplicationProvider
import app.community.SystemCount
import app.model.Game
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The My Games rules (J15): console entries and shelves, search text normalisation, Back's order. */
@RunWith(RobolectricTestRunner::class)
class MyGamesContentTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private fun game(id: Int, system: String, lastPlayedAt: Long? = null) = Game(
        id = id, fileName = "g$id", fileUri = "file:///roms/g$id", title = "g$id", titleFa = "", titleEn = "g$id",
        systemId = system, platform = system, userGroup = "", developer = null, coverFrontUrl = null,
        lastIndexedAt = 1L, lastPlayedAt = lastPlayedAt,
    )

    @Test fun consolesWithGamesComeMostGamesFirstWithARecentOrFavouriteCover() {
        val recent = listOf(game(1, "snes"))
        val favorites = listOf(game(2, "nes"), game(3, "snes"))

        val entries = buildConsoleEntries(
            context, listOf(SystemCount("nes", 2), SystemCount("gba", 0), SystemCount("snes", 5)), recent, favorites,
        )

        assertEquals(listOf("snes", "nes"), entries.map { it.systemId })
        assertEquals(listOf("SNES", "NES"), entries.map { it.title })
        assertEquals(listOf(1, 2), entries.map { it.previewGame?.id })
    }

    @Test fun shelvesLeaveOutHeroGamesAndRepeatsAndPutTheLastPlayedConsoleFirst() {
        val nes = ConsoleEntry("nes", "NES", 3, null, null, null)
        val gba = ConsoleEntry("gba", "GBA", 1, null, null, null)
        val hero = game(1, "nes", lastPlayedAt = 900)

        val sections = buildConsoleSections(
            listOf(nes, gba), listOf(hero),
            mapOf("nes" to listOf(game(2, "nes"), hero), "gba" to listOf(game(5, "gba", lastPlayedAt = 700))),
            recentGames = listOf(hero, game(2, "nes", lastPlayedAt = 100)),
            favorites = listOf(game(3, "nes", lastPlayedAt = 300)),
            discovery = emptyList(),
        )

        assertEquals(listOf("gba", "nes"), sections.map { it.systemId })
        assertEquals(listOf(3, 2), sections[1].games.map { it.id })
    }

    @Test fun arabicScriptIsReadAsFarsiAndLatinLosesItsAccents() {
        assertEquals(FilesystemObserver("کیک", DescriptorStore.FARSI), detectTextLanguage("  كيك "))
        assertEquals(FilesystemObserver("pokemon", DescriptorStore.LATIN), detectTextLanguage("Pokémon"))
        assertEquals(FilesystemObserver("", DescriptorStore.LATIN), detectTextLanguage("   "))
    }

    @Test fun backClosesTheSearchFirstThenTheConsoleThenReturnsToTheFirstTab() {
        val cleared = mutableListOf<Boolean>()
        val focus = object : FocusManager {
            override fun clearFocus(force: Boolean) { cleared += force }
            override fun moveFocus(focusDirection: FocusDirection) = false
        }
        val search = mutableStateOf(true)
        val query = mutableStateOf("zelda")
        val console = mutableStateOf<String?>("nes")
        val tab = mutableIntStateOf(2)
        val back = { handleBack(focus, null, View(context), search, query, console, tab) }

        back()
        assertFalse(search.value)
        assertEquals("", query.value)
        assertEquals(listOf(true), cleared)
        assertEquals("nes", console.value)
        back()
        assertNull(console.value)
        assertEquals(2, tab.intValue)
        back()
        assertEquals(0, tab.intValue)
    }
}

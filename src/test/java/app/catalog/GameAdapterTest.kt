package app.catalog

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.BufferedSourceJsonReader
import com.apollographql.apollo.api.obj
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class GameAdapterTest {
    private fun read(json: String): J2meCatalogGame =
        GameAdapter.obj().fromJson(BufferedSourceJsonReader(Buffer().writeUtf8(json)), CustomScalarAdapters.Empty)

    @Test
    fun readsTheGameWithNullableGenreEntriesAndItsCover() {
        val game = read("""{"id":"7","title_en":"Snake","genres":["arcade",null],"cover":{"id":"c1","filename_disk":"c.png"}}""")
        assertEquals("Snake", game.title_en)
        assertEquals(listOf("arcade", null), game.genres)
        assertEquals("c.png", game.cover?.filename_disk)
    }

    @Test
    fun aGameWithoutIdIsRejected() {
        assertThrows(Exception::class.java) { read("""{"title_en":"Snake"}""") }
    }
}

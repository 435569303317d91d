package app.troubleshooting

import android.app.Application
import androidx.paging.PagingSource
import app.push.NoOpTraceProvider
import app.query2.GetRomsQuery
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J07: a console's ROM list pages from the catalogue and narrows to the chosen genres. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RomListPagingSourceTest {
    private val server = BackendServer.start(0)
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        client.close()
        server.close()
    }

    private fun firstPage(platforms: List<String>?, genres: Set<String>) = runBlocking {
        val source = RomListPagingSource(client, platforms, listOf("id"), "", genres, false, NoOpTraceProvider())
        source.load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page<Int, GetRomsQuery.Rom>
    }

    @Test fun aConsolesPublishedRomsComeInOnePageAndAGenreNarrowsThem() {
        val snes = firstPage(listOf("SNES"), emptySet())
        assertEquals(listOf("3", "4"), snes.data.map { it.id })
        // Fewer than a page: the list ends here.
        assertNull(snes.nextKey)

        assertEquals(listOf("4"), firstPage(listOf("SNES"), setOf("RPG")).data.map { it.id })
        // Across consoles, the draft ROM 8 never shows.
        assertEquals(listOf("2"), firstPage(null, setOf("Puzzle")).data.map { it.id })
    }
}

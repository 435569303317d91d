package app.query2

import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import stubs.backend.BackendServer

/** J06: the platform catalogue is read through the app's own query document and adapter. */
class GetPlatformsQueryTest {
    private val server = BackendServer.start(0)

    @After fun stop() = server.close()

    @Test fun readsPublishedPlatformsAndTheirGameCounts() = runBlocking {
        val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()
        val response = client.query(GetPlatformsQuery()).execute()
        client.close()

        assertNull(response.exception)
        val data = response.dataOrThrow()
        assertEquals(listOf("NES", "SNES", "GBA", "MD"), data.platforms.map { it.platform_id })
        assertEquals("Super Nintendo", data.platforms[1].display_name_en)
        // Only published ROMs count: Mega Drive's draft is left out.
        val counts = data.platform_games_count.associate { (it.group as Map<*, *>)["platform_id"] to it.countDistinct?.id }
        assertEquals(mapOf("NES" to 2, "SNES" to 2, "GBA" to 2, "MD" to 1), counts)
    }
}

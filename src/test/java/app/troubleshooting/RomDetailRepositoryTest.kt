package app.troubleshooting

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.push.NoOpTraceProvider
import app.session2.SessionManager
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J08: a ROM's detail loads by id with its files and gallery, and is served from the cache after. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RomDetailRepositoryTest {
    private val server = BackendServer.start(0)
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        client.close()
        server.close()
    }

    @Test fun romDetailLoadsOnceAndAMissingIdHasNoRom() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val repository = RomDetailRepository(client, SessionManager(app), NoOpTraceProvider(), Dispatchers.IO)

        val response = repository.loadRom("4", forceRefresh = false)
        val rom = response.data!!.romsById!!
        assertEquals("Dragon Tale", rom.titleEn)
        assertEquals(2, rom.screenshots?.size)
        assertSame(response, repository.getCachedRom("4"))
        assertSame(response, repository.loadRom(" 4 ", forceRefresh = false))

        assertNull(repository.loadRom("999", forceRefresh = false).data?.romsById)
    }
}

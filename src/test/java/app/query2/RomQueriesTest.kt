package app.query2

import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.launch.ApolloErrorMapper
import app.launch.CollectionAdapter
import app.query.RomsFilter
import app.query.StringFilterOperators
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.network.okHttpClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** GetRoms and RomById through an ApolloClient built like NetworkModule's, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class RomQueriesTest {
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer.start(0)
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    // As NetworkModule.apolloNewClient: serverUrl from the games endpoint, an OkHttp client under it.
    private fun apollo(): ApolloClient = ApolloClient.Builder()
        .serverUrl(EndpointUrls2(ApplicationProvider.getApplicationContext<android.content.Context>()).gamesApiUrl())
        .okHttpClient(OkHttpClient())
        .build()

    private fun page(client: ApolloClient, offset: Int) = runBlocking {
        client.query(
            GetRomsQuery(
                offset = Optional.present(offset),
                limit = Optional.present(1),
                sort = Optional.present(listOf("id")),
                filter = Optional.present(RomsFilter(platform_id = Optional.present(StringFilterOperators(eq = Optional.present("NES"))))),
            ),
        ).execute()
    }

    @Test
    fun aPlatformsRomsComePagedAndARomByIdWithItsFiles() = runBlocking {
        val client = apollo()
        val pages = listOf(0, 1, 2).map { page(client, it).dataOrThrow().roms.map { rom -> rom?.title_en } }
        assertEquals(listOf(listOf("Star Quest"), listOf("Block Drop"), emptyList<String>()), pages)

        val rom = client.query(RomByIdQuery("4")).execute().dataOrThrow().romsById!!
        assertEquals("Dragon Tale", rom.titleEn)
        assertTrue(rom.romUrl!!.contains("dragon_tale.zip"))
        assertEquals("cover-dragon_tale.png", rom.romCover?.filenameDownload)
        assertEquals(2, rom.screenshots?.size)
        assertNotNull((rom.screenshots!!.first() as RomByIdQuery.Screenshot).directusFilesId?.filenameDisk)
    }

    @Test
    fun aMissingIdGivesNoRomAndADeadServerTheNetworkError() = runBlocking {
        val missing = apollo().query(RomByIdQuery("999")).execute()
        assertNull(missing.exception)
        assertNull(missing.data?.romsById)

        val dead = apollo().also { server.close() }.query(RomByIdQuery("1")).execute()
        val error = ApolloErrorMapper(ApplicationProvider.getApplicationContext()).mapException(dead.exception!!)
        assertEquals(CollectionAdapter.NETWORK_ERROR, error.errorType)
    }
}

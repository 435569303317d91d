package app.query2

import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.query.StoriesFilter
import app.query.StringFilterOperators
import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.network.okHttpClient
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** GetHome and GetStories through an ApolloClient built like NetworkModule's, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class HomeStoriesQueriesTest {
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

    private fun apollo(): ApolloClient = ApolloClient.Builder()
        .serverUrl(EndpointUrls2(ApplicationProvider.getApplicationContext<android.content.Context>()).gamesApiUrl())
        .okHttpClient(OkHttpClient())
        .build()

    @Test
    fun theHomeBlocksComeInOrderWithTheirKinds() = runBlocking {
        val home = apollo().query(GetHomeQuery()).execute().dataOrThrow().home!!
        val items = home.blocks!!.map { it.item!! }
        assertEquals("block_banner_image", items.first().__typename)
        assertEquals(listOf("1", "2", "3"), items[1].onBlock_featured_roms!!.roms!!.map { it.id })
        assertEquals("b6", items[5].onBlock_touch_skins_placeholder!!.id)
    }

    @Test
    fun theStoryFilterSelectsByStoryAction() = runBlocking {
        val filter = StoriesFilter(story_action = Optional.present(StringFilterOperators(eq = Optional.present("rom"))))
        val stories = apollo().query(GetStoriesQuery(Optional.present(filter))).execute().dataOrThrow().stories
        assertEquals(listOf("s1"), stories.map { it.id })
        assertEquals("Star Quest", stories.single().story_rom!!.title_en)
    }
}

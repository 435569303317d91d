package pico

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.push.NoOpTraceProvider
import app.storage3.StorageManager2
import app.systems.GameSystem
import com.apollographql.apollo.ApolloClient
import com.mellemex.uturn.lib.library.db.RetrogradeDatabase
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J32: the PICO-8 catalogue from the backend stand-in, a cart downloaded from the PICO mirror, and the cart in the library. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class PicoCartridgeManagerTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also {
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl())
    }
    private val db = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        db.close()
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun downloadedCartJoinsTheLibraryUnderItsCatalogName() = runBlocking {
        val apollo = ApolloClient.Builder().serverUrl(EndpointUrls2(context).gamesApiUrl()).build()
        val manager = PicoCartridgeManager(apollo, OkHttpClient(), StorageManager2(context), db, NoOpTraceProvider())

        val catalog = manager.fetchCatalog()
        assertEquals(listOf("Celeste Classic", "Pico Racer"), catalog.map { it.name }.sorted())
        val celeste = catalog.first { it.name == "Celeste Classic" }
        val progress = mutableListOf<Int>()
        val cart = manager.fetchCartridge(celeste.id) { progress += it }
        assertTrue(PicoCartridgeManager.isValidPng(cart))
        assertEquals(100, progress.last())

        assertEquals(setOf(celeste.id), manager.loadCatalogWithFallback())
        val games = db.getTertiaryDao().getSystemGames(GameSystem.PICO.id)
        assertEquals(listOf("Celeste Classic"), games.map { it.title })

        manager.deleteCartridge(celeste.id)
        assertTrue(db.getTertiaryDao().getSystemGames(GameSystem.PICO.id).isEmpty())
        assertTrue(!cart.exists())
    }
}

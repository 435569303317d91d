package com.mellemex.uturn.app.shared.j2me

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.storage3.StorageManager2
import app.systems.GameSystem
import com.apollographql.apollo.ApolloClient
import com.google.gson.Gson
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

/** J31: a Java game found in the catalogue, downloaded and verified from the J2ME mirror, installed into the library and removed again. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class J2meRepositoryTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also {
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl())
    }
    private val library = Room.inMemoryDatabaseBuilder(context, RetrogradeDatabase::class.java).allowMainThreadQueries().build()
    private val catalog = Room.inMemoryDatabaseBuilder(context, J2meDatabase::class.java).allowMainThreadQueries().build()

    @After fun close() {
        library.close()
        catalog.close()
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun catalogueGameInstallsIntoTheLibraryAndIsRemoved() = runBlocking {
        val apollo = ApolloClient.Builder().serverUrl(EndpointUrls2(context).gamesApiUrl()).build()
        val directories = StorageManager2(context)
        val repository = J2meRepository(apollo, catalog, library, directories, Gson(), context)

        val page = repository.searchRemote(0, "Snake")
        val snake = page.games.single()
        assertEquals("Snake", snake.titleEn)

        val (jar, jad) = JavaGameInstaller(directories, OkHttpClient()).install(snake) {}
        assertTrue(JavaGameInstaller.isVerified(jar, snake.variant!!.sizeBytes!!, snake.variant!!.sha256!!))
        repository.installGame(snake, jar, jad)

        val games = library.getTertiaryDao().getSystemGames(GameSystem.J2ME.id)
        assertEquals(listOf("j2me-${snake.id}"), games.map { it.romKey })
        assertEquals(snake.id, repository.findEntry(snake.id)?.gameId)

        repository.removeInstalledGame(snake.id)
        assertTrue(library.getTertiaryDao().getSystemGames(GameSystem.J2ME.id).isEmpty())
        assertTrue(!jar.exists())
    }
}

package app.cassette

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.apollographql.apollo.ApolloClient
import kotlinx.coroutines.Dispatchers
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J40: the cassette player loads the DJ mixtapes with their track lists; downloads stay behind Pro. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CassetteListViewModelTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        client.close()
        server.close()
    }

    private fun loadedViewModel(): CassetteListViewModel {
        val viewModel = CassetteListViewModel(
            client,
            LastCassetteStore(app),
            CassetteDownloader(app, OkHttpClient(), Dispatchers.IO),
            app,
            Dispatchers.IO,
        )
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.catalog is CatalogState.Loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test fun catalogLoadsMixtapesWithTheirTracks() {
        val ready = loadedViewModel().state.value.catalog as CatalogState.Ready

        assertEquals(setOf("Chiptune mix 1", "Chiptune mix 2"), ready.playlists.map { it.title }.toSet())
        val mix1 = ready.playlists.first { it.id == "d1" }
        assertEquals(listOf("Intro", "Level 1"), mix1.tracks.map { it.title })
        assertEquals(listOf(0L, 90_000L), mix1.tracks.map { it.startsAtMs })
    }

    @Test fun downloadWithoutProStopsAtTheProGate() {
        val viewModel = loadedViewModel()
        val playlist = (viewModel.state.value.catalog as CatalogState.Ready).playlists.first()

        viewModel.dispatch(CassetteListIntent.Dialog(CatalogDialogAction.Request(playlist, isPremium = false)))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(DownloadStep.ProRequired, viewModel.state.value.download.step)
    }
}

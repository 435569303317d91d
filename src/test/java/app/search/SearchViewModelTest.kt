package app.search

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.launch.GameGenre
import app.push.EventTracker
import app.push.NoOpTraceProvider
import com.mellemex.uturn.app.utils.ShadowNativeLib
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import java.time.Duration

/** J09: unified search counts the catalogue's genres and previews how many ROMs a genre filter leaves. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class, shadows = [ShadowNativeLib::class])
class SearchViewModelTest {
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    private val noAnalytics = object : EventTracker {
        override fun trackScreen(name: String, value: String) {}
        override fun flush(userId: String) {}
        override fun trackEvent(name: String, parameters: Map<String, String>) {}
        override fun setUserProperty(screenName: String, screenClass: String) {}
    }

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test fun facetsCountGenresAndAGenrePreviewCountsItsRoms() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        val viewModel = SearchViewModel(SavedStateHandle(), TypesenseApiClient(app, NoOpTraceProvider()), noAnalytics)

        idleUntil { viewModel.state.value.facets.totalFound != null }
        val facets = viewModel.state.value.facets
        assertEquals(8, facets.totalFound)
        assertEquals(3, facets.genreCounts[GameGenre.ACTION])
        assertEquals(1, facets.genreCounts[GameGenre.PUZZLE])

        viewModel.previewFilters(UnifiedSearchFilters(genres = setOf(GameGenre.ADVENTURE)))
        idleUntil { !viewModel.state.value.filterPreview.isLoading && viewModel.state.value.filterPreview.count == 4 }
        assertEquals(4, viewModel.state.value.filterPreview.count)
    }
}

package com.mellemex.uturn.app.mobile.feature.touchskins

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import app.endpoint.EndpointRegistry
import app.endpoint.EndpointUrls2
import app.push.NoOpTraceProvider
import app.session.RomUrlResolver
import app.session2.SessionManager
import app.session2.SkinAccessPolicy
import app.session2.SkinAccessResult
import app.session2.SkinGrantManager
import app.touch.ProfileStore
import com.apollographql.apollo.ApolloClient
import com.mellemex.touchinput.radial.settings.TouchControllerID
import com.mellemex.touchinput.radial.settings.TouchControllerSettingsManager
import java.io.File
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/** J34: the touch-skin store lists the backend's published skins, none installed yet; a signed-out install is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class TouchSkinsViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val server = BackendServer.start(0).also { System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, it.baseUrl()) }
    private val client = ApolloClient.Builder().serverUrl(server.baseUrl() + "/graphql").build()

    @After fun stop() {
        client.close()
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    private fun loadedStore(): TouchSkinsViewModel {
        WorkManager.initialize(app, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val session = SessionManager(app)
        val viewModel = TouchSkinsViewModel(
            app, client, RomUrlResolver(session, EndpointUrls2(app)), WorkManager.getInstance(app), session,
            TouchControllerSettingsManager(ProfileStore(File(app.filesDir, "touch"))),
            SkinAccessPolicy(session, SkinGrantManager(app)), Dispatchers.IO, NoOpTraceProvider(),
        )
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.uiState.value.loading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel
    }

    @Test fun storeListsThePublishedSkins() {
        val state = loadedStore().uiState.value
        assertEquals(null, state.error)
        val entry = state.entries.single()
        assertEquals("classic-pad", entry.item.skinId)
        assertEquals(TouchControllerID.NES, entry.item.controllerId)
        assertEquals(InstallState.NotInstalled, entry.installState)
        assertEquals(1, entry.item.screenshots.size)
    }

    @Test fun signedOutInstallIsRefusedAndQueuesNothing() {
        val viewModel = loadedStore()

        assertEquals(SkinAccessResult.LOGIN_REQUIRED, viewModel.install(viewModel.uiState.value.entries.single().item))
        assertEquals(emptyList<WorkInfo>(), WorkManager.getInstance(app).getWorkInfosForUniqueWork(SelleTraInstallWork.uniqueWorkName("classic-pad")).get())
    }
}

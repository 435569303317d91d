package savesync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.endpoint.EndpointRegistry
import app.storage3.StorageManager2
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import preferences.SharedPreferencesProvider
import stubs.backend.BackendServer
import java.io.File

/** J56: cloud save sync uploads this device's saves and brings back the ones it lacks. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class SaveSyncManagerImplTest {
    private val server = BackendServer.start(0)
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After fun stop() {
        server.close()
        System.clearProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)
    }

    @Test fun syncUploadsSavesAndRestoresMissingOnes() = runBlocking {
        System.setProperty(EndpointRegistry.LOCAL_BASE_PROPERTY, server.baseUrl())
        val storage = StorageManager2(app)
        val manager = SaveSyncManagerImpl(app, storage)
        assertFalse(manager.isSaveSyncEnabled())
        SharedPreferencesProvider.getPreferences(app).edit().putBoolean(SaveSyncManagerImpl.KEY_ENABLED, true).commit()
        assertTrue(manager.isSaveSyncEnabled() && manager.canSync())

        val save = File(storage.savesDir, "Mario.srm").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        assertTrue(manager.sync())

        save.delete()
        assertTrue(manager.sync())
        assertArrayEquals(byteArrayOf(1, 2, 3), save.readBytes())
    }
}

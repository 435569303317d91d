package app.directory.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import app.endpoint.EndpointRegistry
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.SharedPreferencesProvider
import savesync.SaveSyncManagerImpl

/** Settings, save sync and troubleshooting from the program's start (J52-J57). */
class SettingsProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** A validated network, as WorkManager asks of work that needs one. */
    @Before
    fun validateNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** The saves the backend stand-in holds, as its list answers. */
    private fun remoteSaves(): String = OkHttpClient().newCall(
        Request.Builder().url(System.getProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)!!.trimEnd('/') + "/saves").build(),
    ).execute().use { it.body!!.string() }

    private fun awaitCondition(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun cloudSaveSyncUploadsTheLocalSaves() {
        File(StorageManager2(app).savesDir.apply { mkdirs() }, "Kart.srm").writeBytes(byteArrayOf(1, 2))
        SharedPreferencesProvider.getPreferences(app).edit().putBoolean(SaveSyncManagerImpl.KEY_ENABLED, true).commit()
        start(Intent(Intent.ACTION_MAIN))
        awaitCondition { remoteSaves().contains("Kart.srm") }
    }
}

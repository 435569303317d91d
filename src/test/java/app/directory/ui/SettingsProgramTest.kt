package app.directory.ui

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.text.format.Formatter
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.cache2.CacheManager
import app.endpoint.EndpointRegistry
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import preferences.SharedPreferencesProvider

/** Settings, save sync and troubleshooting from the program's start, through the home tab's menu (J52-J57). */
class SettingsProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesProvider.getPreferences(app)

    /** A validated network, as WorkManager asks of work that needs one. */
    @Before
    fun validateNetwork() {
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
    }

    /** Starts the program and opens [item] from the home tab's menu. */
    private fun openFromMenu(item: String) {
        start(Intent(Intent.ACTION_MAIN))
        compose.waitUntil(15_000) { compose.onAllNodes(androidx.compose.ui.test.hasContentDescription("menu")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText(item).performClick()
    }

    /** Settings, then the advanced group's row [row]. */
    private fun openAdvancedRow(row: String) {
        openFromMenu(app.getString(R.string.settings))
        awaitText(app.getString(R.string.advanced_title))
        compose.onNodeWithText(app.getString(R.string.advanced_title)).performScrollTo().performClick()
        compose.onNodeWithText(row).performScrollTo().performClick()
    }

    private fun click(text: String) {
        awaitText(text)
        compose.onNodeWithText(text).performClick()
    }

    private fun awaitCondition(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun aShaderPickedInSettingsIsStoredAndTurnsSmoothingOff() {
        openFromMenu(app.getString(R.string.settings))
        click("\u0638\u0627\u0647\u0631 \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627\u0632\u06cc")
        click("تلویزیون قدیمیِ سبک")
        awaitCondition { prefs.getString(app.getString(R.string.pref_shader), null) == "zfast-crt" }
        assertFalse(prefs.getBoolean(app.getString(R.string.pref_use_smoothing), true))
    }

    @Test
    fun aCacheLimitChosenInAdvancedSettingsBoundsTheCache() {
        openAdvancedRow(app.getString(R.string.settingsTitle205))
        click(app.getString(R.string.firstOption))
        click(Formatter.formatShortFileSize(app, 268_435_456L).replace("MB", "مگ"))
        awaitCondition { CacheManager.loadPolicy(app).nominalLimitBytes == 268_435_456L }
    }

    @Test
    fun biosSettingsListTheSupportedBiosFiles() {
        openAdvancedRow(app.getString(R.string.bios_settings_title))
        awaitText("Supported")
        awaitText("Sega CD U")
    }

    @Test
    fun aCoreChosenForASystemIsStored() {
        openAdvancedRow(app.getString(R.string.cores_selection_title))
        click(app.getString(R.string.system_name_psx))
        click("mednafen_psx")
        awaitCondition { prefs.getString("pref_key_core_selection_psx", null) == "mednafen_psx" }
    }

    /** The remote saves, as the backend stand-in lists them. */
    private fun remoteSaves(): String = OkHttpClient().newCall(
        Request.Builder().url(System.getProperty(EndpointRegistry.LOCAL_BASE_PROPERTY)!!.trimEnd('/') + "/saves").build(),
    ).execute().use { it.body!!.string() }

    @Test
    fun cloudSaveSyncSwitchedOnUploadsTheLocalSaves() {
        File(StorageManager2(app).savesDir.apply { mkdirs() }, "Kart.srm").writeBytes(byteArrayOf(1, 2))
        openAdvancedRow(app.getString(R.string.save_sync_title))
        awaitCondition { remoteSaves().contains("Kart.srm") }
    }

    @Test
    fun troubleshootingFindsTheServersReachable() {
        ShadowEnvironment.setIsExternalStorageManager(true)
        openFromMenu(app.getString(R.string.troubleshooting))
        val ok = app.getString(R.string.statusOk)
        awaitText(app.getString(R.string.serverCardTitle))
        val before = compose.onAllNodesWithText(ok).fetchSemanticsNodes().size
        compose.onAllNodesWithText(app.getString(R.string.actionStart))[0].performClick()
        compose.waitUntil(20_000) { compose.onAllNodesWithText(ok).fetchSemanticsNodes().size > before }
        assertEquals(0, compose.onAllNodesWithText(app.getString(R.string.serverSomeFailedLabel)).fetchSemanticsNodes().size)
    }
}

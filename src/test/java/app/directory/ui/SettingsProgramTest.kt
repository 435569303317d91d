package app.directory.ui

import android.app.AppOpsManager
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.Looper
import android.os.Process
import android.text.format.Formatter
import androidx.compose.ui.test.hasScrollToKeyAction
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.printToString
import androidx.compose.ui.test.performScrollToKey
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.cache2.CacheManager
import app.endpoint.EndpointRegistry
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import androidx.work.impl.WorkManagerImpl
import java.io.File
import java.time.Duration
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import preferences.SharedPreferencesProvider

/** Settings, save sync and troubleshooting from the program's start, through the home tab's menu (J52-J57). */
class SettingsProgramTest : ProgramTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    private val prefs get() = SharedPreferencesProvider.getPreferences(app)

    /** No WorkManager left to the next test: it would run that test's work with this test's application. */
    @After
    fun dropWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
    }

    /** Starts the program and opens [item] from the home tab's menu. */
    private fun openFromMenu(item: String): MainActivity {
        val activity = start(Intent(Intent.ACTION_MAIN))
        awaitNode(androidx.compose.ui.test.hasContentDescription("menu"))
        compose.onNodeWithContentDescription("menu").performClick()
        compose.onNodeWithText(item).performClick()
        return activity
    }

    /** Settings, then the advanced group's row [row]. */
    private fun openAdvancedRow(row: String): MainActivity {
        val activity = openFromMenu(app.getString(R.string.settings))
        awaitText(app.getString(R.string.advanced_title))
        compose.onNodeWithText(app.getString(R.string.advanced_title)).performScrollTo().performClick()
        compose.onNodeWithText(row).performScrollTo().performClick()
        return activity
    }

    private fun click(text: String) {
        awaitText(text)
        compose.onNodeWithText(text).performClick()
    }

    private fun awaitCondition(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            compose.waitForIdle()
            Thread.sleep(5)
        }
        if (!condition()) println(compose.onAllNodes(isRoot()).printToString(maxDepth = 30))
        assertTrue(condition())
    }

    @Test
    fun aShaderPickedInSettingsIsStoredAndTurnsSmoothingOff() {
        openFromMenu(app.getString(R.string.settings))
        click("\u0638\u0627\u0647\u0631 \u062a\u0635\u0648\u06cc\u0631 \u0628\u0627\u0632\u06cc")
        awaitText(app.getString(R.string.shaderGalleryGuidance))
        compose.onNode(hasScrollToKeyAction()).performScrollToKey("zfast-crt")
        click("تلویزیون قدیمیِ سبک")
        awaitCondition {
            prefs.getString(app.getString(R.string.pref_shader), null) == "zfast-crt" &&
                !prefs.getBoolean(app.getString(R.string.pref_use_smoothing), true)
        }
    }

    @Test
    fun aCacheLimitChosenInAdvancedSettingsBoundsTheCache() {
        val activity = openAdvancedRow(app.getString(R.string.settingsTitle205))
        click(app.getString(R.string.firstOption))
        val size = Formatter.formatShortFileSize(activity, 268_435_456L)
        compose.onNodeWithText(size, substring = true).performClick()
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

    /** The stand-in answers the health probes under /ok; its root is the signed-out "me" (401) and it holds no probe image, so those checks fail. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun troubleshootingChecksTheServers() {
        // All-files access granted, so the permission card shows no action of its own.
        val appOps = app.getSystemService(AppOpsManager::class.java)!!
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        openFromMenu(app.getString(R.string.troubleshooting))
        awaitText(app.getString(R.string.statusOk))
        // The nav bar's title and a card's action drawn disabled read on the themed screen (#45).
        assertTrue(compose.onNodeWithText(app.getString(R.string.troubleshooting)).reads())
        assertTrue(compose.onNodeWithText(app.getString(R.string.statusOk)).reads())
        compose.onAllNodesWithText(app.getString(R.string.actionStart))[0].performScrollTo().performClick()
        val reached = listOf(R.string.statusOk, R.string.serverSomeFailedLabel).map(app::getString)
        awaitCondition { compose.onAllNodesWithText(reached[1]).fetchSemanticsNodes().isNotEmpty() || compose.onAllNodesWithText(reached[0]).fetchSemanticsNodes().size > 1 }
        assertEquals(0, compose.onAllNodesWithText(app.getString(R.string.serverAllFailedLabel)).fetchSemanticsNodes().size)
    }
}

package com.mellemex.uturn.app.mobile.feature.roms

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.activity.ComponentDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowBuild
import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.work.WorkManager
import download.DownloadManager
import androidx.work.impl.WorkManagerImpl
import org.junit.After
import androidx.compose.ui.test.assertHasClickAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasScrollToIndexAction
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.zennonex.internal.database.DatabaseInstance
import com.zennonex.internal.worker.DownloadWorker
import androidx.work.WorkInfo
import com.mellemex.uturn.app.mobile.feature.game.GameActivity
import com.mellemex.uturn.app.shared.library.LibraryWorkRegistry
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * J08: a ROM's page shows its about text and gallery; its Like button likes the ROM on the server and its Download button queues
 * the ROM; once the library holds the ROM's file, Play in the Download button's place hands the game to the launcher.
 */
class RomPageProgramTest : ProgramTest() {
    /**
     * WorkManager keeps its instance in statics, bound to this test's application and database, and so does the download
     * library (its manager, on that WorkManager, and its downloads table); the next test starts its own.
     */
    @After
    fun resetWorkManager() {
        WorkManagerImpl::class.java.getDeclaredField("sDefaultInstance").apply { isAccessible = true }.set(null, null)
        WorkManagerImpl.setDelegate(null)
        DownloadManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        DatabaseInstance::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun theRomPageShowsAboutAndGalleryAndItsLikeAndDownloadButtonsAct() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1"))).sessionManager.signInOnBackend("09120000002")
        awaitText("About Star Quest")
        // The gallery's screenshots, loaded from the stand-in's files.
        awaitNode(hasContentDescription(".png", substring = true))
        compose.onNodeWithContentDescription("Like").performScrollTo().performClick()
        awaitTrue("the like stored") { ProgramDevice.data.rows("rom_likes").any { it["rom"] == "1" && it["user_created"] == "u2" } }
        awaitNode(hasContentDescription("Unlike"))
        compose.onNodeWithText("Download").performScrollTo().performClick()
        // The download of ROM 1 (tagged with its id) waits on the network in WorkManager.
        awaitTrue("ROM 1's download queued") {
            WorkManager.getInstance(app).getWorkInfosByTag("1").get().any { DownloadWorker::class.java.name in it.tags }
        }
    }

    @Test
    fun aRomInTheLibraryShowsPlayOnItsPageWhichHandsTheGameToTheLauncher() {
        val app = RuntimeEnvironment.getApplication()
        myGamesWith("star_quest.zip", "Star Quest")
        // The console's core, fetched in the background once the library indexed the ROM, is in place first.
        awaitTrue("the core installed") {
            WorkManager.getInstance(app).getWorkInfosForUniqueWork(LibraryWorkRegistry.coreUpdateWorkName).get()
                .let { works -> works.isNotEmpty() && works.all { it.state == WorkInfo.State.SUCCEEDED } }
        }
        val page = start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitNode(hasText("Play"))
        compose.onNodeWithText("Play").assertHasClickAction()
        compose.onNodeWithText("Download").assertDoesNotExist()
        // Play hands the game to the launcher (GameInteractor), which starts it on that core.
        compose.onNodeWithText("Play").performScrollTo().performClick()
        awaitTrue("the game started") { shadowOf(page).nextStartedActivity?.component?.className == GameActivity::class.java.name }
    }

    @Test
    fun theRomPageListsSimilarRomsWhichOpenTheirPages() {
        // Block Drop, of Star Quest's platform, shares its Adventure genre here (the seed's row again after the test).
        val blockDrop = ProgramDevice.data.find("roms", "2")
        val genres = blockDrop["genres"]
        blockDrop["genres"] = listOf("Puzzle", "Adventure")
        try {
            start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
            awaitText("Similar games")
            // Its row, below the page's fold, scrolls into view (performScrollTo scrolls a node's nearest scrolling parent
            // alone: here the row, not the page), and its card, cover over title, shows and takes a tap.
            compose.onNode(hasScrollToIndexAction() and hasAnyDescendant(hasText("Block Drop", substring = true))).performScrollTo()
            compose.onAllNodesWithText("Block Drop", substring = true).onFirst().assertIsDisplayed().performClick()
            awaitText("About Block Drop")
        } finally {
            blockDrop["genres"] = genres
        }
    }

    @Test
    fun thePs2GatesWarningOnAPs2RomsPageDownloadsOnContinueOnly() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        // Block Drop as a PS2 ROM (the seed's platform again after the test).
        val rom = ProgramDevice.data.find("roms", "2").apply { put("platform_id", "PS2") }
        val arch = System.getProperty("os.arch")
        try {
            start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/2"))).sessionManager.signInOnBackend("09120000002")
            awaitText("About Block Drop")
            // A 64-bit ARM phone's ABI and process architecture, which the PS2 gate reads (the host's for the start); as
            // the phone tells no RAM size, the gate warns.
            ShadowBuild.setSupportedAbis(arrayOf("arm64-v8a"))
            System.setProperty("os.arch", "aarch64")
            compose.onNodeWithText("Download").performScrollTo().performClick()
            awaitText("PS2 warning")
            // Back dismisses the warning; the page has queued nothing when Download is tapped again.
            (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressedDispatcher.onBackPressed()
            awaitTrue("the warning closed") { compose.onAllNodesWithText("PS2 warning", substring = true).fetchSemanticsNodes().isEmpty() }
            compose.onNodeWithText("Download").performScrollTo().performClick()
            awaitText("PS2 warning")
            compose.onNodeWithText("Download queued").assertDoesNotExist()
            // Acknowledged, its continue queues the ROM's download (tagged with its id) in WorkManager.
            compose.onNode(isToggleable()).performClick()
            compose.onNodeWithText("PS2 warning continue").performClick()
            awaitTrue("ROM 2's download queued") {
                WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosByTag("2").get().any { DownloadWorker::class.java.name in it.tags }
            }
        } finally {
            System.setProperty("os.arch", arch)
            rom["platform_id"] = "NES"
        }
    }
}

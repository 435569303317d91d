package com.mellemex.uturn.app.mobile.feature.roms

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import android.os.Process
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.work.WorkManager
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.zennonex.internal.worker.DownloadWorker
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J08: a ROM's page shows its about text and gallery; its Like button likes the ROM on the server and its Download button queues the ROM. */
class RomPageProgramTest : ProgramTest() {
    @Test
    fun theRomPageShowsAboutAndGalleryAndItsLikeAndDownloadButtonsAct() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1"))).sessionManager.signInOnBackend("09120000002")
        awaitText("About Star Quest")
        // The gallery's screenshots, loaded from the stand-in's files.
        compose.waitUntil(15_000) { compose.onAllNodes(hasContentDescription(".png", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Like").performClick()
        compose.waitUntil(15_000) { ProgramDevice.data.rows("rom_likes").any { it["rom"] == "1" && it["user_created"] == "u2" } }
        compose.waitUntil(5_000) { compose.onAllNodes(hasContentDescription("Unlike")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Download").performClick()
        // The download of ROM 1 (tagged with its id) waits on the network in WorkManager.
        compose.waitUntil(15_000) {
            WorkManager.getInstance(app).getWorkInfosByTag("1").get().any { DownloadWorker::class.java.name in it.tags }
        }
    }
}

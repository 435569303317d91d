package com.mellemex.uturn.app.mobile.feature.roms

import android.app.AppOpsManager
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.zendetix.storageDirectory
import com.mellemex.uturn.app.ProgramTest
import java.io.File
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test

/**
 * J08 multi-disc: a two-disc ROM's page shows one chip per disc and "Select and download"; that opens the disc manager,
 * whose row download fetches that one disc (<rom_key>_1.chd) into the storage folder.
 */
class MultiDiscProgramTest : ProgramTest() {
    private val discKey = "6f1c2a9e-3b1d-4c6e-8a7f-1d2e3f4a5b6c"

    @After
    fun emptyStorageFolder() {
        storageDirectory.listFiles()?.filter { it.isFile }?.forEach { it.delete() }
    }

    @Test
    fun aMultiDiscRomsPageShowsItsDiscsAndItsDiscManagerDownloadsOneDisc() {
        allFilesAccess(AppOpsManager.MODE_ALLOWED)
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/9")))
        // The disc chips (disc numbers in the page's extended Arabic digits).
        awaitText("Disc ۱")
        compose.onNodeWithText("Disc ۲").assertExists()
        compose.onNodeWithText("Select and download").performScrollTo().performClick()
        // The disc manager: a row per missing disc, each with its own download.
        awaitText("Multi disc size ۲")
        compose.onAllNodesWithText("Common download")[0].performClick()
        awaitTrue("disc 1 in the storage folder") { File(storageDirectory, "${discKey}_1.chd").isFile }
        // The page's disc pill counts it installed: one of two discs.
        awaitText("۱/۲")
        assertFalse(File(storageDirectory, "${discKey}_2.chd").exists())
    }
}

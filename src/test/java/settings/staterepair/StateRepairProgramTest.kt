package settings.staterepair

import android.app.AppOpsManager
import android.os.Process
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.storage3.StorageManager2
import com.mellemex.uturn.app.ProgramTest
import java.io.File
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** State repair (J30) from the program: Troubleshooting finds PSP states left in the old storage root and moves them. */
class StateRepairProgramTest : ProgramTest() {
    @Test
    fun troubleshootingMovesLegacyPspStatesIntoTheCurrentStateFolder() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val storage = StorageManager2(app)
        val legacy = File(storage.downloadsStorageRoot, "psp/PSP/GARRANIX_STATE/ULUS10041_1.ppst")
        legacy.parentFile!!.mkdirs()
        legacy.writeBytes(ByteArray(32) { 7 })

        start()
        awaitText("Welcome")
        compose.onNodeWithContentDescription("menu").performClick()
        awaitText("Troubleshooting")
        compose.onAllNodesWithText("Troubleshooting").onFirst().performClick()
        awaitText("State repair action")
        compose.onAllNodesWithText("State repair action").onFirst().performScrollTo().performClick()
        awaitText("State repair scan")
        compose.onAllNodesWithText("State repair scan").onFirst().performClick()
        awaitText("State repair migrate")
        compose.onAllNodesWithText("State repair migrate").onFirst().performScrollTo().performClick()

        val moved = File(storage.pspExternalDir, "PSP/GARRANIX_STATE/ULUS10041_1.ppst")
        // The move copies, then deletes the old file: wait for both (checked after the copy alone, the delete could still be running).
        awaitTrue("the state moved") { moved.length() == 32L && !legacy.exists() }
    }
}

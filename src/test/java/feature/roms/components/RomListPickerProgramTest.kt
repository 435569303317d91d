package feature.roms.components

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** J08: a ROM's page adds the ROM to one of the signed-in user's lists (CommunityRomListPickerDialog). */
class RomListPickerProgramTest : ProgramTest() {
    @Test
    fun theRomPageAddsTheRomToOneOfTheUsersLists() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/5"))).sessionManager.signInOnBackend("09120000001")
        awaitText("About Pocket Knights")
        compose.onNodeWithContentDescription("Add to a list").performScrollTo().performClick()
        // u1's list "NES classics" (ROMs 1 and 2) is chosen, then saved with ROM 5 in it.
        awaitText("NES classics")
        compose.onNodeWithText("NES classics").performClick()
        compose.onNodeWithText("Save").performClick()
        // The picker closes on its success message (a toast); the stand-in then holds ROM 5 in list l1.
        compose.waitUntil(60_000) { compose.onAllNodesWithText("NES classics").fetchSemanticsNodes().isEmpty() }
        assertEquals("Added to the list", ShadowToast.getTextOfLatestToast())
        assertTrue(ProgramDevice.data.rows("rom_lists_roms").any { it["rom_lists_id"] == "l1" && it["roms_id"] == "5" })
    }
}

package app.community.ui

import androidx.compose.ui.test.hasSetTextAction
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.hasScrollToNodeAction
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** J47 from the program's start: the own profile's support tickets, a ticket's thread, a new ticket with an image. */
class TicketsProgramTest : ProgramTest() {
    private val server get() = ProgramDevice.server!!

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun theProfilesTicketsOpenATicketsThread() {
        start().sessionManager.signInOnBackend()
        compose.onNodeWithText("Profile").performClick()
        openTicketsFromProfile()
        awaitText("Purchase sync")
        // The list and its selected tab read on the themed screen (#45).
        assertTrue(compose.onNodeWithText("Purchase sync").reads())
        assertTrue(compose.onNodeWithText("Open").reads())
        compose.onNodeWithText("Purchase sync").performClick()
        awaitText("My purchase did not sync")
    }

    @Test
    fun aNewTicketWithAnImageIsSentFromTheTicketsList() {
        val activity = start()
        activity.sessionManager.signInOnBackend("09120000003")
        compose.onNodeWithText("Profile").performClick()
        openTicketsFromProfile()
        awaitText("Tickets action")
        compose.onNodeWithText("Tickets action").performClick()
        awaitText("Subject")
        compose.onNode(hasSetTextAction() and hasText("Subject")).performTextInput("Controller lag")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Category other"))
        compose.onNodeWithText("Category other").performClick()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Message"))
        compose.onNode(hasSetTextAction() and hasText("Message")).performTextInput("Inputs arrive late")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Send"))
        // The system picker hands back one PNG (served by PickedImages).
        val png = File(activity.cacheDir, "shot.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val picked = Uri.parse("content://test.picked/shot.png")
        Robolectric.setupContentProvider(PickedImages::class.java, "test.picked")
        shadowOf(activity.contentResolver).registerInputStreamSupplier(picked) { png.inputStream() }
        compose.onNodeWithText("Choose photo").performClick()
        val pick = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        awaitText("Ready")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Send"))
        awaitTrue("the quota to load") { runCatching { compose.onNodeWithText("Send").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Send").performClick()
        awaitTrue("the ticket on the server") { server.data().rows("tickets").any { it["subject"] == "Controller lag" && it["user_created"] == "u3" } }
        awaitText("Inputs arrive late")
        val ticket = server.data().rows("tickets").single { it["subject"] == "Controller lag" }
        val comment = server.data().find("ticket_comments", (ticket["comments"] as List<*>).single())
        assertEquals(1, (comment["attachments"] as List<*>).size)
    }

    /** The tickets button is the last entry of the profile's list. */
    private fun openTicketsFromProfile() {
        awaitText("Share profile")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Community tickets header"))
        compose.onNodeWithText("Community tickets header").performClick()
    }
}

/** The type of what the system's image picker hands back (its bytes are registered with the content resolver). */
class PickedImages : ContentProvider() {
    override fun onCreate() = true
    override fun getType(uri: Uri) = "image/png"
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
}

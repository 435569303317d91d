package app.community.ui

import androidx.compose.ui.test.hasSetTextAction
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
import org.junit.Test

/** J47 from the program's start: the own profile's support tickets, a ticket's thread, a new ticket. */
class TicketsProgramTest : ProgramTest() {
    private val server get() = ProgramDevice.server!!

    @Test
    fun theProfilesTicketsOpenATicketsThread() {
        start().sessionManager.signInOnBackend()
        compose.onNodeWithText("Profile").performClick()
        awaitText("Community tickets header")
        compose.onNodeWithText("Community tickets header").performClick()
        awaitText("Purchase sync")
        compose.onNodeWithText("Purchase sync").performClick()
        awaitText("My purchase did not sync")
    }

    @Test
    fun aNewTicketIsSentFromTheTicketsList() {
        start().sessionManager.signInOnBackend("09120000003")
        compose.onNodeWithText("Profile").performClick()
        awaitText("Community tickets header")
        compose.onNodeWithText("Community tickets header").performClick()
        awaitText("Tickets action")
        compose.onNodeWithText("Tickets action").performClick()
        awaitText("Subject")
        compose.onNode(hasSetTextAction() and hasText("Subject")).performTextInput("Controller lag")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Category other"))
        compose.onNodeWithText("Category other").performClick()
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Message"))
        compose.onNode(hasSetTextAction() and hasText("Message")).performTextInput("Inputs arrive late")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Send"))
        awaitTrue("the quota to load") { runCatching { compose.onNodeWithText("Send").assertIsEnabled() }.isSuccess }
        compose.onNodeWithText("Send").performClick()
        awaitTrue("the ticket on the server") { server.data().rows("tickets").any { it["subject"] == "Controller lag" && it["user_created"] == "u3" } }
        awaitText("Inputs arrive late")
    }
}

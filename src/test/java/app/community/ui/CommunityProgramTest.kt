package app.community.ui

import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import android.os.Looper
import android.view.WindowInsets
import androidx.compose.ui.test.onNodeWithContentDescription
import org.robolectric.shadows.ShadowDialog
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.content.Intent
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** The community jobs from the program's start, signed in as u1 on the backend stand-in (J44, J45, J46); another user's profile shows that user. */
class CommunityProgramTest : ProgramTest() {
    private val server get() = ProgramDevice.server!!

    @Test
    fun profileTabShowsTheUserAndAFollowerCanBeFollowedBack() {
        // Nine fans follow Cyrus: the people block lists 8 of them but counts the header's 9 (#55.1).
        val fans = (1..9).map { server.data().insert("users_follow", mapOf("user" to "u3",
            "user_created" to server.data().insert("directus_users", mapOf("title" to "Fan $it"))["id"])) }
        openOwnProfile()
        clickInList("Cyrus")
        awaitFollowers(9)
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Profile follow"))
        compose.onNodeWithText("Profile follow").performClick()
        awaitServer { server.data().rows("users_follow").any { it["user_created"] == "u1" && it["user"] == "u3" } }
        // The header's count follows the tap, and so does the people block below: Ava heads it.
        awaitFollowers(10)
        val block = compose.onNodeWithText("Community user followers count 10").fetchSemanticsNode().positionInRoot.y
        assertTrue(compose.onAllNodesWithText("Ava").fetchSemanticsNodes().any { it.positionInRoot.y > block })
        // The unfollow (confirmed in the header's dialog) takes both counts back to 9.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Profile following"))
        compose.onNodeWithText("Profile following").performClick()
        awaitText("Community profile dialog message")
        compose.onNodeWithText("Community profile dialog message").performClick()
        awaitServer { server.data().rows("users_follow").none { it["user_created"] == "u1" && it["user"] == "u3" } }
        awaitFollowers(9)
        fans.forEach { server.data().delete("users_follow", it["id"]) }
    }

    /** The header reads [count] followers, and so does the people block, which lists at most 8 of them. */
    private fun awaitFollowers(count: Int) {
        awaitText("followers: $count")
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Community user followers count $count"))
        assertTrue(compose.onAllNodes(hasText("Fan ", substring = true)).fetchSemanticsNodes().size in 1..8)
    }

    @Test
    fun aFollowedUsersProfileShowsFollowingAndItsTapUnfollows() {
        start().sessionManager.signInOnBackend("09120000003")
        compose.onNodeWithText("Profile").performClick()
        awaitText("Cyrus")
        // Cyrus follows Ava in the stand-in's data (f2); her profile loads with the viewer's follow.
        clickInList("Ava")
        awaitText("Profile following")
        compose.onNodeWithText("Profile following").performClick()
        // The unfollow is confirmed in the header's dialog.
        awaitText("Community profile dialog message")
        compose.onNodeWithText("Community profile dialog message").performClick()
        awaitServer { server.data().rows("users_follow").none { it["user_created"] == "u3" && it["user"] == "u1" } }
        awaitText("followers: 0")
        // The header offers Follow again; following back restores the seed's follow for this class's other tests.
        awaitServer { compose.onAllNodes(hasText("Profile follow")).fetchSemanticsNodes().isNotEmpty() }
        // The people block below leaves with its only follower: nothing of it is left at the profile's end.
        compose.onNode(hasScrollToNodeAction()).performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 10_000f) }
        assertTrue(compose.onAllNodes(hasText("Community user followers count", substring = true)).fetchSemanticsNodes().isEmpty())
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Profile follow"))
        compose.onNodeWithText("Profile follow").performClick()
        awaitServer { server.data().rows("users_follow").any { it["user_created"] == "u3" && it["user"] == "u1" } }
    }

    @Test
    fun theProfilesCommentsOpenAndACommentIsLiked() {
        openOwnProfile()
        clickInList("Profile comments")
        awaitText("Fast and fun")
        compose.onNodeWithText("0").performClick()
        awaitServer { server.data().rows("comment_likes").any { it["user_created"] == "u1" && it["comment"] == "c3" } }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun aRomListOnAnotherUsersProfileOpensAndIsLiked() {
        start().sessionManager.signInOnBackend("09120000003")
        compose.onNodeWithText("Profile").performClick()
        awaitText("Cyrus")
        clickInList("Ava")
        // The header is Ava's (joined 2024-01-05), not the viewer's.
        awaitText("Community profile joined Jan 5, 2024")
        // Her sections read, and the last counter keeps its width (#45).
        assertTrue(compose.onNodeWithText("Community ROM lists").reads())
        compose.onNodeWithText("following: 1").fetchSemanticsNode().size.let { assertTrue("$it", it.width > it.height) }
        clickInList("NES classics")
        awaitText("ROM list like")
        compose.onNodeWithText("ROM list like").performClick()
        awaitServer { server.data().rows("rom_list_likes").any { it["user_created"] == "u3" && it["rom_list"] == "l1" } }
    }

    @Test
    fun theProfilesFollowingTitleOpensItsPeopleListsAndTheirTabs() {
        openOwnProfile()
        clickInList("Following")
        awaitText("Babak")
        compose.onNodeWithText("Follower relation").performClick()
        awaitText("Cyrus")
    }

    @Test
    fun theProfilesRomListsTitleOpensItsListsAndAListOpensWhoseRomIsRemoved() {
        openOwnProfile()
        clickInList("Community ROM lists")
        awaitText("ROM lists tab created")
        compose.onNodeWithText("NES classics").performClick()
        awaitText("ROM list like")
        // The own list's rows carry a remove button.
        compose.waitUntil(15_000) { compose.onAllNodesWithContentDescription("Remove").fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodesWithContentDescription("Remove").onFirst().performClick()
        awaitServer { server.data().rows("rom_lists_roms").count { it["rom_lists_id"] == "l1" } == 1 }
        // The owner's edit sheet opens with the system bars hidden on its window, and hides them again when that window
        // has the focus back (after the notification shade, say, showed them).
        compose.onNodeWithContentDescription("Edit ROM list").performClick()
        awaitText("Edit ROM list")
        val sheet = ShadowDialog.getLatestDialog().window!!
        val bars = WindowInsets.Type.systemBars()
        assertEquals(0, sheet.insetsController!!.requestedVisibleTypes and bars)
        sheet.insetsController!!.show(bars)
        sheet.decorView.viewRootImpl.windowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, sheet.insetsController!!.requestedVisibleTypes and bars)
    }

    @Test
    fun theProfilesLikedRomsTitleOpensItsLikedRomsAndARomOpens() {
        openOwnProfile()
        // The stats row's liked-ROMs counter opens them.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("liked_roms:", substring = true))
        compose.onNode(hasText("liked_roms:", substring = true)).performClick()
        awaitText("Community user liked ROMs")
        awaitText("Star Quest")
        compose.onNodeWithText("Star Quest").performClick()
        awaitText("About Star Quest")
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun theEditFormKeepsABlankedNameAndSavesTheNewLastName() {
        openOwnProfile()
        compose.onNodeWithText("Edit profile").performClick()
        awaitText("Community display name")
        // The selected tab's word reads on its fill.
        assertTrue(compose.onNodeWithText("General").reads(0.5f))
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextClearance()
        fields[1].performTextReplacement("Karimi")
        compose.onNodeWithText("Save").performClick()
        // A blank first name keeps the stored one (ProfileFormUtils' resolveProfileEdit).
        awaitServer { server.data().rows("directus_users").any { it["id"] == "u1" && it["last_name"] == "Karimi" } }
        assertEquals("Ava", server.data().rows("directus_users").first { it["id"] == "u1" }["first_name"])
    }

    @Test
    fun theShareButtonHandsTheProfilesNameToTheShareSheet() {
        val main = openOwnProfile()
        compose.onNodeWithText("Share profile").performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND to "Ava Rahimi", send.action to send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Signs in as u1 and opens the Profile tab, whose header shows. */
    private fun openOwnProfile() = start().also { main ->
        main.sessionManager.signInOnBackend()
        compose.onNodeWithText("Profile").performClick()
        awaitText("Share profile")
    }

    private fun clickInList(text: String) {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))
        compose.onNodeWithText(text).performClick()
    }

    /** Waits for the backend stand-in to hold what [condition] asks, running the app's delayed work meanwhile. */
    private fun awaitServer(condition: () -> Boolean) = compose.waitUntil(15_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        condition()
    }
}

package app.comments

import android.content.Intent
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onParent
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** J08/J45 from the program's start: a ROM page shows its first comments, its comments open, a comment on the ROM is liked, one is written (with the picker's emoji, drawn in its place) or is a sticker (drawn as its sticker there and on the ROM page), answered, edited and deleted. */
class RomCommentsProgramTest : ProgramTest() {
    private val server get() = ProgramDevice.server!!

    @Test
    fun theRomPageShowsItsFirstCommentsAndSeeAllOpensTheFeed() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
        // The newest comment (a reply to "Great game") is on the ROM page itself, before any feed opens.
        awaitText("Agreed")
        compose.onNodeWithText("See all").performScrollTo().performClick()
        awaitTrue("the comments feed") { compose.onAllNodes(hasContentDescription("Comment action like")).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun aCommentsAuthorAndLikesReadOnItsBubble() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
        compose.onNodeWithText("See all").performScrollTo().performClick()
        awaitNode(hasContentDescription("Comment action like") and hasText("1"))
        assertTrue(compose.onAllNodesWithText("Babak").onFirst().reads())
        assertTrue(compose.onNode(hasContentDescription("Comment action like") and hasText("1")).reads())
        // The reply's quote of the comment it answers, and the initial on an avatar without a picture.
        assertTrue(compose.onNode(hasText("Great game") and hasParent(hasAnySibling(hasText("Agreed")))).reads())
        assertTrue(compose.onNodeWithText("C").reads())
    }

    @Test
    fun theRomPagesCommentsOpenAndACommentIsLiked() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1"))).sessionManager.signInOnBackend("09120000003")
        awaitText("Star Quest (fa)")
        compose.onNodeWithText("See all").performScrollTo().performClick()
        awaitText("Great game")
        // "Great game" has u1's like; u3 adds one.
        // Comments the other tests wrote stand above it.
        val like = hasContentDescription("Comment action like") and hasText("1")
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(like)
        compose.onNode(like).performClick()
        awaitTrue("the like on the server") { server.data().rows("comment_likes").any { it["user_created"] == "u3" && it["comment"] == "c1" } }
    }

    @Test
    fun aSignedInUserAgreesToTheConductThenWritesACommentThatTheFeedShowsButCannotSendAnEmptyOne() {
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1"))).apply { sessionManager.signInOnBackend("09120000003") }
        awaitText("Star Quest (fa)")
        compose.onNodeWithText("See all").performScrollTo().performClick()
        awaitText("Great game")
        compose.onNodeWithContentDescription("Send").assertIsNotEnabled()
        val field = editTextIn(main.window.decorView)!!
        // The first touch asks for the conduct agreement; typing waits for it.
        field.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        awaitText("Comment conduct countdown")
        awaitText("Comment conduct accept")
        compose.onNodeWithText("Comment conduct accept").performClick()
        awaitTrue("the agreement kept") { PreferenceManager.getDefaultSharedPreferences(main).getBoolean("pref_community_comment_conduct_accepted_v1", false) }
        field.setText("   ")
        compose.onNodeWithContentDescription("Send").assertIsNotEnabled()
        field.setText("Loved the soundtrack")
        compose.onNodeWithContentDescription("Send").assertIsEnabled().performClick()
        awaitTrue("the comment on the server") { server.data().rows("comments").any { it["body"] == "Loved the soundtrack" && it["user_created"] == "u3" && it["rom"] == "1" } }
        awaitText("Loved the soundtrack")
    }

    @Test
    fun thePickerListsTheAnimatedEmojiWhoseTapGoesIntoAPremiumMembersCommentThatIsPostedWithIt() {
        val field = openThePicker("09120000001")
        tapTheFirstEmoji()
        awaitTrue("the emoji in the comment") { field.text.toString() == "\uD83D\uDE00" }
        compose.onNodeWithContentDescription("Send").assertIsEnabled().performClick()
        awaitTrue("the comment with its emoji on the server") {
            server.data().rows("comments").any { it["body"] == "\uD83D\uDE00" && it["user_created"] == "u1" && it["content_data"].toString().contains("a1") }
        }
        // The feed draws the emoji's frame in its place in the text (its symbol while the animation can't load).
        awaitTrue("the emoji's frame") { compose.onAllNodes(hasText("\uD83D\uDE00") and hasParent(hasText("\uD83D\uDE00")), true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun aStickerSentFromThePickerShowsAsItsStickerInTheFeedAndOnTheRomPage() {
        val field = openThePicker("09120000001")
        compose.onNodeWithContentDescription("Comment picker tab stickers").performClick()
        tapTheFirstEmoji()
        // Its animation can't load here, so the sticker shows its fallback, its symbol.
        awaitNode(hasText("cat"))
        (field.context as MainActivity).onBackPressedDispatcher.onBackPressed()
        awaitText("Star Quest (fa)")
        awaitNode(hasText("cat"))
    }

    @Test
    fun aFreeUsersPickerIsLockedAndItsEmojiStayOutOfTheComment() {
        val field = openThePicker("09120000003")
        awaitText("Premium comment tools locked")
        tapTheFirstEmoji()
        assertEquals("", field.text.toString())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w393dp-h851dp-port-xxhdpi")
    fun aReplyNamesTheCommentItAnswersAndIsPostedAsItsReply() {
        val field = openTheComposer("09120000001")
        clickInFeed(hasContentDescription("Comment action reply") and hasParent(hasAnyDescendant(hasText("Agreed"))))
        awaitText("Replying to Cyrus")
        // The composer's preview quotes the comment readably.
        assertTrue(compose.onNode(hasText("Agreed") and hasAnySibling(hasText("Replying to Cyrus"))).reads())
        field.setText("Same here")
        compose.onNodeWithContentDescription("Send").performClick()
        awaitTrue("the reply on the server") { server.data().rows("comments").any { it["body"] == "Same here" && it["user_created"] == "u1" && it["parent"] == "c2" } }
    }

    @Test
    fun aUsersOwnCommentIsEditedThenDeleted() {
        val field = openTheComposer("09120000002")
        field.setText("Speedrun tips soon")
        compose.onNodeWithContentDescription("Send").performClick()
        awaitText("Speedrun tips soon")
        // The pending comment is the user's to edit: the composer takes its text.
        clickInFeed(hasText("Comment action edit"))
        awaitText("Editing comment")
        awaitTrue("the comment in the composer") { field.text.toString() == "Speedrun tips soon" }
        field.setText("Speedrun tips tomorrow")
        compose.onNodeWithContentDescription("Send").performClick()
        awaitTrue("the edit on the server") { server.data().rows("comments").any { it["body"] == "Speedrun tips tomorrow" && it["user_created"] == "u2" } }
        awaitText("Speedrun tips tomorrow")
        clickInFeed(hasContentDescription("Comment action delete") and hasParent(hasAnyDescendant(hasText("Speedrun tips tomorrow"))))
        awaitTrue("the comment deleted on the server") { server.data().rows("comments").any { it["body"] == "Speedrun tips tomorrow" && it["status"] == "deleted" } }
        awaitTrue("the comment gone from the feed") { compose.onAllNodes(hasText("Speedrun tips tomorrow")).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aCommentAuthorsAvatarOpensTheirPreviewSheetWhoseProfileButtonOpensTheirProfile() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1")))
        awaitText("Star Quest (fa)")
        compose.onNodeWithText("See all").performScrollTo().performClick()
        awaitText("Great game")
        // "Great game" is Babak's (u2), whom u1 follows.
        clickInFeed(hasClickAction() and hasContentDescription("Babak"))
        awaitText("Community user followers count 1")
        compose.onNodeWithText("Community user role member").assertExists()
        compose.onNodeWithText("Community user view profile").performClick()
        awaitTrue("the sheet closed") { compose.onAllNodes(hasText("Community user view profile")).fetchSemanticsNodes().isEmpty() }
    }

    private fun clickInFeed(matcher: SemanticsMatcher) {
        compose.onNode(hasScrollToIndexAction()).performScrollToNode(matcher)
        compose.onNode(matcher).performClick()
    }

    /** Signs [phone] in on ROM 1's comments and agrees to the conduct; returns the comment field. */
    private fun openTheComposer(phone: String): EditText {
        val main = start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1"))).apply { sessionManager.signInOnBackend(phone) }
        awaitText("Star Quest (fa)")
        compose.onNodeWithText("See all").performScrollTo().performClick()
        awaitText("Great game")
        val field = editTextIn(main.window.decorView)!!
        field.dispatchTouchEvent(MotionEvent.obtain(0L, 0L, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        awaitText("Comment conduct accept")
        compose.onNodeWithText("Comment conduct accept").performClick()
        return field
    }

    /** Signs [phone] in on ROM 1's comments, agrees to the conduct and opens the composer's picker; returns the comment field. */
    private fun openThePicker(phone: String): EditText {
        val field = openTheComposer(phone)
        // The composer's "+" sits beside Send.
        compose.onNodeWithContentDescription("Send", useUnmergedTree = true).onParent().onParent().onChildren()
            .filterToOne(hasClickAction() and !hasAnyDescendant(hasContentDescription("Send"))).performClick()
        // The collection's tab shows its hero, the emoji a1.
        awaitTrue("the collection's tab") { compose.onAllNodes(hasContentDescription("\uD83D\uDE00")).fetchSemanticsNodes().isNotEmpty() }
        return field
    }

    /** The collection's one emoji (a1), or sticker (a2), is the grid's first cell, at its right edge (the program lays out right to left). */
    private fun tapTheFirstEmoji() {
        awaitTrue("the collection's grid") { compose.onAllNodes(hasScrollToIndexAction()).fetchSemanticsNodes().size == 3 }
        compose.waitForIdle()
        compose.onAllNodes(hasScrollToIndexAction()).onLast().performTouchInput { click(topRight + Offset(-20f, 20f)) }
        compose.waitForIdle()
    }

    private fun editTextIn(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { editTextIn(group.getChildAt(it)) } }
}

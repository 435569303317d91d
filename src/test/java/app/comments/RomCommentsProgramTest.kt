package app.comments

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import app.auth.signInOnBackend
import com.mellemex.uturn.app.ProgramDevice
import com.mellemex.uturn.app.ProgramTest
import org.junit.Test

/** J45 from the program's start: a ROM page's comments open, and a comment on the ROM is liked. */
class RomCommentsProgramTest : ProgramTest() {
    private val server get() = ProgramDevice.server!!

    @Test
    fun theRomPagesCommentsOpenAndACommentIsLiked() {
        start(Intent(Intent.ACTION_VIEW, Uri.parse("uturn://rom/1"))).sessionManager.signInOnBackend("09120000003")
        awaitText("Star Quest (fa)")
        compose.onNodeWithText("Comments").performScrollTo().performClick()
        awaitText("Great game")
        // "Great game" has u1's like; u3 adds one.
        compose.onNode(hasContentDescription("Comment action like") and hasText("1")).performClick()
        awaitTrue("the like on the server") { server.data().rows("comment_likes").any { it["user_created"] == "u3" && it["comment"] == "c1" } }
    }
}

package feature.j2me

import android.app.AppOpsManager
import android.content.Intent
import android.os.Process
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.mellemex.uturn.app.ProgramTest
import javax.microedition.shell.MicroActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J31: Platforms -> the J2ME console -> the stand-in's Java game; Download fetches and installs its jar, then Play opens the J2ME host. */
class J2meProgramTest : ProgramTest() {
    @Test
    fun aJavaGameIsDownloadedInstalledAndPlayed() {
        val app = RuntimeEnvironment.getApplication()
        // The user has given the app its storage access (the downloads go to shared storage).
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        val main = start()
        compose.onNodeWithText("Platforms").performClick()
        awaitNode(hasScrollToNodeAction())
        compose.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasContentDescription("J2ME"))
        compose.onNodeWithContentDescription("J2ME").performClick()
        awaitText("Snake")
        compose.onNodeWithText("Snake").performClick()
        awaitText("Download")
        compose.onNodeWithText("Download").performClick()
        awaitText("Play")
        compose.onNodeWithText("Play").performClick()
        var started: Intent? = null
        awaitTrue("the J2ME host") { started = shadowOf(main).nextStartedActivity; started != null }
        // The intent is checked, not the host itself: Robolectric loads javax.* classes outside its sandbox, so it can't build that activity.
        assertEquals(MicroActivity::class.java.name, started?.component?.className)
    }
}

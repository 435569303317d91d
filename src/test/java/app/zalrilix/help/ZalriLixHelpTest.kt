package app.zalrilix.help

import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J61: the quick-state help overlay is shown until the user marks it seen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ZalriLixHelpTest {
    @get:Rule val rule = createComposeRule()

    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("help_test", Context.MODE_PRIVATE)

    @Test
    fun helpShowsOnceAndTheActionMarksItSeen() {
        val help = ZalriLixHelpController(prefs)
        rule.setContent { ZalriLixHelpDialog(help) }
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val shown = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { help.showHelpIfNeeded(waitForTouch = false) }

        rule.onNodeWithText("Quick state help").assertExists()
        rule.onNodeWithText("Quick state help action").performClick()
        rule.waitForIdle()

        assertTrue(runBlocking { shown.await() })
        assertFalse(help.shouldShowHelp)
        rule.onNodeWithText("Quick state help").assertDoesNotExist()
        assertTrue(runBlocking { help.showHelpIfNeeded(waitForTouch = false) })
    }

    @Test
    fun dismissingWithoutTheActionShowsItAgainLater() {
        val help = ZalriLixHelpController(prefs)
        rule.setContent { ZalriLixHelpDialog(help) }
        @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
        val shown = GlobalScope.async(start = CoroutineStart.UNDISPATCHED) { help.showHelpIfNeeded(waitForTouch = true) }

        rule.onNodeWithText("Quick state help skip").assertExists()
        help.dismiss(markSeen = false)
        rule.waitForIdle()

        assertEquals(false, runBlocking { shown.await() })
        assertTrue(help.shouldShowHelp)
    }
}

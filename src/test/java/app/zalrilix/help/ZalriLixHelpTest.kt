package app.zalrilix.help

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J61: the quick-state help overlay is shown (shownFlow, which ZalriLixHelpDialog reads) until the user marks it seen. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ZalriLixHelpTest {
    private val prefs = ApplicationProvider.getApplicationContext<Context>()
        .getSharedPreferences("help_test", Context.MODE_PRIVATE)

    @Test
    fun helpShowsUntilTheActionMarksItSeen() = runBlocking {
        val help = ZalriLixHelpController(prefs)
        val shown = async(start = CoroutineStart.UNDISPATCHED) { help.showHelpIfNeeded(waitForTouch = false) }
        assertEquals(false, help.shownFlow.value)
        // A second request while the overlay is up is refused at once.
        assertFalse(help.showHelpIfNeeded(waitForTouch = true))

        help.dismiss(markSeen = true)
        assertTrue(shown.await())
        assertNull(help.shownFlow.value)
        assertFalse(help.shouldShowHelp)
        assertTrue(ZalriLixHelpController(prefs).showHelpIfNeeded(waitForTouch = false))
    }

    @Test
    fun dismissingWithoutTheActionShowsItAgainLater() = runBlocking {
        val help = ZalriLixHelpController(prefs)
        val shown = async(start = CoroutineStart.UNDISPATCHED) { help.showHelpIfNeeded(waitForTouch = true) }
        assertEquals(true, help.shownFlow.value)

        help.dismiss(markSeen = false)
        assertFalse(shown.await())
        assertTrue(help.shouldShowHelp)
    }
}

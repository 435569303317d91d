package app.launch

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J51: rating, updating and the developer page open in the app's store; an unknown action opens nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class StoreLauncherTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun launched(action: String): Intent? {
        assertTrue(StoreLauncher.launchAction(app, action))
        return shadowOf(app).nextStartedActivity
    }

    @Test fun storeActionsOpenTheStorePages() {
        val rate = launched("rate")!!
        assertEquals(Intent.ACTION_VIEW, rate.action)
        assertEquals("ir.mservices.market", rate.`package`)
        assertEquals("myket://comment?id=${app.packageName}", rate.dataString)
        assertEquals("myket://check-update?id=${app.packageName}", launched("update")!!.dataString)
        assertEquals("myket://developer/${app.packageName}", launched("developer")!!.dataString)
    }

    @Test fun unknownActionOpensNothing() {
        assertFalse(StoreLauncher.launchAction(app, "share"))
        assertNull(shadowOf(app).nextStartedActivity)
    }
}

package app.cache2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** J53: the cache limit chosen in advanced settings bounds the cache; a limit of zero or less is refused (automatic). */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class CacheManagerTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun policyWithStoredLimit(value: String): CachePolicy {
        CacheManager.preferences(app).edit().putString("max_cache_size_bytes", value).commit()
        return CacheManager.loadPolicy(app)
    }

    @Test fun chosenLimitIsUsedAndNonPositiveLimitStaysAutomatic() {
        CacheManager.migratePreferences(app)

        val chosen = policyWithStoredLimit("268435456")
        assertFalse(chosen.automatic)
        assertEquals(268435456L, chosen.nominalLimitBytes)

        assertTrue(policyWithStoredLimit("0").automatic)
        assertTrue(policyWithStoredLimit("-1048576").automatic)
        assertTrue(policyWithStoredLimit("automatic").automatic)
    }
}

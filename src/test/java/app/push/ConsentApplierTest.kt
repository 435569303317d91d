package app.push

import android.app.Application
import com.google.firebase.perf.FirebasePerformance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import preferences.SharedPreferencesProvider

/** J59: the stored telemetry opt-in reaches the SDKs; with nothing stored both collectors stay on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConsentApplierTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun storedOptOutTurnsCollectionOff() {
        SharedPreferencesProvider.getPreferences(context).edit()
            .putBoolean("telemetry_usage_analytics_enabled", false)
            .putBoolean("telemetry_diagnostics_enabled", false)
            .commit()

        val applied = ConsentApplier(context, ConsentStore(context)).applyConsent()

        assertEquals(TelemetryConsent(usageAnalyticsEnabled = false, diagnosticsEnabled = false), applied)
        assertFalse(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
    }

    @Test
    fun nothingStoredKeepsCollectionOn() {
        FirebasePerformance.getInstance().isPerformanceCollectionEnabled = false

        val applied = ConsentApplier(context, ConsentStore(context)).applyConsent()

        assertEquals(TelemetryConsent(usageAnalyticsEnabled = true, diagnosticsEnabled = true), applied)
        assertTrue(FirebasePerformance.getInstance().isPerformanceCollectionEnabled)
    }
}

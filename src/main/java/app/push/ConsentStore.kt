/*
 * Reads the two telemetry opt-in switches from SharedPreferences once, at construction, and
 * exposes them as a read-only StateFlow. Nothing in this class writes the preferences or updates
 * the state, so the flow keeps the value loaded when the singleton was built.
 */
package app.push

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import preferences.SharedPreferencesProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** SharedPreferences-backed holder of the current telemetry opt-in state as a flow. */
@Singleton
class ConsentStore @Inject constructor(@ApplicationContext private val context: Context) {

    private val preferences: SharedPreferences by lazy {
        SharedPreferencesProvider.getPreferences(context)
    }

    /**
     * Filled during construction by loadConsent, which reads the lazy preferences above; that
     * delegate must be declared first, because property initializers run in declaration order.
     */
    private val consentState = MutableStateFlow(loadConsent())

    val consentFlow: StateFlow<TelemetryConsent> =
        consentState.asStateFlow()

    /**
     * A missing key reads as true, so both switches start enabled until false is stored.
     */
    private fun loadConsent(): TelemetryConsent = TelemetryConsent(
        usageAnalyticsEnabled = preferences.getBoolean(
            KEY_USAGE_ANALYTICS_ENABLED,
            true
        ),
        diagnosticsEnabled = preferences.getBoolean(
            KEY_DIAGNOSTICS_ENABLED,
            true
        )
    )

    private companion object {
        const val KEY_USAGE_ANALYTICS_ENABLED = "telemetry_usage_analytics_enabled"
        const val KEY_DIAGNOSTICS_ENABLED = "telemetry_diagnostics_enabled"
    }
}

package app.push

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.perf.FirebasePerformance
import timber.log.Timber
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/** Applies persisted opt-in choices to the Firebase SDK singletons. */
@Singleton
class ConsentApplier @Inject constructor(@ApplicationContext private val context: Context, private val consentStore: ConsentStore) {

    /** Applies the current store values and returns the exact switch set handed to the SDKs. */
    fun applyConsent(): TelemetryConsent {
        // Snapshot of the current value. Later changes take effect only when this is called again.
        val consent = consentStore.consentFlow.value
        // Each SDK call has its own runCatching, so one failure does not skip the others.
        runCatching {
            FirebaseAnalytics.getInstance(context)
                .setAnalyticsCollectionEnabled(consent.usageAnalyticsEnabled)
        }.onFailure { Timber.d(it, "Could not apply analytics consent") }
        runCatching {
            FirebasePerformance.getInstance().isPerformanceCollectionEnabled =
                consent.diagnosticsEnabled
        }.onFailure { Timber.d(it, "Could not apply performance consent") }
        // Messaging auto-init is always enabled, regardless of consent.
        runCatching { FirebaseMessaging.getInstance().isAutoInitEnabled = true }
            .onFailure { Timber.d(it, "Could not enable messaging auto-init") }
        // Returned even if an SDK call above failed.
        return consent
    }
}

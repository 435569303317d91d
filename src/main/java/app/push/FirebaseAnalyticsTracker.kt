/*
 * Sends user properties, the user id, events and screen views to the FirebaseAnalytics instance,
 * which is fetched lazily on first use, after passing each name and value through
 * TelemetrySanitizer. The override named trackScreen sets a user property, and the one named
 * setUserProperty logs a screen_view event. An unusable name drops the whole call, or only that
 * parameter for events. SDK exceptions are caught and logged at debug level.
 */
package app.push

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import timber.log.Timber
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Forwards user properties, the user id, events and screen views to Firebase Analytics.
 * Every name and value passes through [TelemetrySanitizer] before it reaches the SDK.
 */
@Singleton
internal class FirebaseAnalyticsTracker @Inject constructor(@ApplicationContext private val context: Context) : EventTracker {

    private val analytics by lazy { FirebaseAnalytics.getInstance(context) }

    override fun trackScreen(name: String, value: String?) {
        val safeName = TelemetrySanitizer.sanitizeUserPropertyName(name)
        if (safeName == null) {
            Timber.w("Dropping user property with unusable name: %s", name)
            return
        }
        // A null value is passed on as null, which Firebase takes as clearing the property. Values
        // are sanitized against the raw name, not safeName, so the keyword check sees the caller's
        // spelling.
        val safeValue = value?.let { TelemetrySanitizer.sanitizeUserPropertyValue(name, it) }
        runCatching { analytics.setUserProperty(safeName, safeValue) }
            .onFailure { Timber.d(it, "User property failed: %s", safeName) }
    }

    override fun flush(userId: String?) {
        // Null, blank, or e-mail and phone-like ids all become null here.
        val safeUserId = TelemetrySanitizer.sanitizeUserId(userId)
        runCatching { analytics.setUserId(safeUserId) }
            .onFailure { Timber.d(it, "setUserId failed") }
    }

    override fun trackEvent(eventName: String, parameters: Map<String, String?>) {
        val safeEventName = TelemetrySanitizer.sanitizeEventName(eventName)
        if (safeEventName == null) {
            Timber.w("Dropping analytics event with unusable name: %s", eventName)
            return
        }
        val bundle = Bundle()
        // Keys that normalize alike collide: "User-ID" and "user id" both become "user_id", and
        // the later one in map order overwrites the earlier one in the bundle.
        parameters.forEach { (key, value) ->
            val safeKey = TelemetrySanitizer.sanitizeParamName(key)
            if (safeKey == null) {
                Timber.w("Dropping analytics parameter with unusable name: %s", key)
                return@forEach
            }
            // A null or blank value is stored as "unknown", not omitted.
            bundle.putString(safeKey, TelemetrySanitizer.sanitizeParamValue(key, value))
        }
        runCatching { analytics.logEvent(safeEventName, bundle) }
            .onFailure { Timber.d(it, "Analytics event failed: %s", safeEventName) }
    }

    override fun setUserProperty(screenName: String, screenClass: String?) {
        // A blank screen name still logs, as "unknown"; the screen class is added only when
        // non-null.
        val safeScreenName = TelemetrySanitizer.sanitizeParamValue(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
        val bundle = Bundle().apply {
            putString(FirebaseAnalytics.Param.SCREEN_NAME, safeScreenName)
            screenClass?.let {
                putString(
                    FirebaseAnalytics.Param.SCREEN_CLASS,
                    TelemetrySanitizer.sanitizeParamValue(FirebaseAnalytics.Param.SCREEN_CLASS, it)
                )
            }
        }
        runCatching { analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle) }
            .onFailure { Timber.d(it, "screen_view failed") }
    }
}

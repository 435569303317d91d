package app.push

import app.push2.InstallationMetadataProvider
import app.push2.PermissionState
import app.push2.PushPermissionStore
import app.session2.SessionManager
import app.session2.isPremiumTier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Reports auth, subscription and push permission state as analytics properties
 * and tracks push permission changes as events.
 */
@Singleton
class PushPermissionTracker @Inject constructor(
    private val analyticsTracker: EventTracker,
    private val sessionManager: SessionManager,
    private val permissionMonitor: PushPermissionStore,
    private val metadataProvider: InstallationMetadataProvider,
    private val consentStore: ConsentStore
) {
    /**
     * Last state passed to onPermissionChanged; it stays null until the first call, so the first
     * value only sets a baseline and sends no event.
     */
    private var permissionState: PermissionState? = null

    fun observeState(scope: CoroutineScope) {
        analyticsTracker.trackScreen("platform", metadataProvider.collectMetadata().platform)
        scope.launch {
            // combine waits until all three flows have emitted once, then fires on any later
            // change, so a change in one source re-sends all three properties.
            combine(
                sessionManager.loggedInFlow,
                sessionManager.userG,
                permissionMonitor.permissionState
            ) { loggedIn, userGroupId, permission ->
                Triple(loggedIn, userGroupId, permission)
            }.collect { (loggedIn, userGroupId, permission) ->
                analyticsTracker.trackScreen("auth_state", if (loggedIn) "signed_in" else "signed_out")
                analyticsTracker.trackScreen(
                    "subscription_tier",
                    when {
                        !loggedIn -> "guest"
                        // Logged-out users become "guest" first, so isPremiumTier is only
                        // consulted for signed-in users.
                        isPremiumTier(userGroupId) -> "premium"
                        else -> "free"
                    }
                )
                analyticsTracker.trackScreen("notif_permission", permission.analyticsValue)
                // This runs on every emission, including ones where only login or group changed;
                // onPermissionChanged ignores those because the state is unchanged.
                onPermissionChanged(permission)
                // Consent is read as a snapshot via value, so a consent change on its own does not
                // cause a flush here.
                val analyticsEnabled = consentStore.consentFlow.value.usageAnalyticsEnabled
                // The user id is only attached when usage analytics consent is given
                analyticsTracker.flush(sessionManager.getLoggedInUserId().takeIf { analyticsEnabled })
            }
        }
    }

    fun onPermissionChanged(newState: PermissionState) {
        val previous = permissionState
        // The baseline is stored before the early return, so it moves even when no event is sent.
        permissionState = newState

        // For example, null to GRANTED only records, GRANTED to GRANTED sends nothing, and GRANTED
        // to DENIED sends one event.
        if (previous == null || previous == newState) {
            return
        }

        when (newState) {
            PermissionState.GRANTED -> {
                analyticsTracker.trackEvent("push_permission_granted")
            }
            // Both states share one event name and differ only by the outcome value.
            PermissionState.DENIED, PermissionState.DISABLED -> {
                val outcome = newState.analyticsValue
                analyticsTracker.trackEvent(
                    "push_permission_denied",
                    mapOf("outcome" to outcome)
                )
            }
            else -> Unit
        }
    }
}

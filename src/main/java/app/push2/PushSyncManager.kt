package app.push2

import app.push.ConsentStore
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushSyncManager @Inject constructor(
    private val permissionMonitor: PushPermissionStore,
    private val consentStore: ConsentStore,
    private val uploader: PushSyncCallback,
) {
    companion object

    /**
     * Update FCM topic subscription based on permission and consent state.
     */
    private suspend fun updateTopicSubscription(permissionState: PermissionState) {
        // Topic membership needs both the OS permission and usage analytics consent, read from the
        // consent value at the time of the call.
        val canReceivePush = permissionState.isGranted() && consentStore.consentFlow.value.usageAnalyticsEnabled
        // Subscription errors are logged and swallowed, so a failed topic update never fails the
        // sync that called it.
        runCatching {
            val messaging = FirebaseMessaging.getInstance()
            if (canReceivePush) {
                messaging.subscribeToTopic("all").await()
            } else {
                messaging.unsubscribeFromTopic("all").await()
            }
        }.onFailure { error ->
            Timber.e(error, "Topic subscription update failed")
        }
    }

    /**
     * Fetch FCM token.
     */
    suspend fun fetchToken(): String? = runCatching {
        FirebaseMessaging.getInstance().token.await()
    }.getOrElse { error ->
        Timber.e(error, "Could not obtain an FCM token")
        // Null stands for "no token", and callers still pass it on to the uploader.
        null
    }

    /**
     * Sync a refreshed token with the current permission state, then update the topic subscription.
     */
    suspend fun syncTokenRefresh(newToken: String) {
        runCatching {
            val permissionState = permissionMonitor.refreshPermissionState()
            uploader.sync(newToken, permissionState, SyncTrigger.TOKEN_REFRESH)
            // Runs only after the upload returns, so a failed upload also skips the topic update.
            updateTopicSubscription(permissionState)
        }.onFailure { error ->
            Timber.e(error, "Token refresh sync failed")
        }
    }

    /**
     * Sync FCM token and permission state to backend for the given trigger.
     * Fetches current FCM token and permission state.
     */
    suspend fun syncPushForTrigger(trigger: SyncTrigger) {
        runCatching {
            val permissionState = permissionMonitor.refreshPermissionState()
            val token = fetchToken()
            // The permission state is still uploaded when the token could not be fetched.
            uploader.sync(token, permissionState, trigger)
            updateTopicSubscription(permissionState)
        }.onFailure { error ->
            Timber.e(error, "Push sync failed for trigger %s", trigger.label)
        }
    }
}

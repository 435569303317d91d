/*
 * Turns app lifecycle events into push sync requests on PushSyncManager. startObservers sends one
 * startup or update sync, then passes each later login state change on as a LOGIN or LOGOUT
 * trigger. Each call launches new coroutines, so a second call would duplicate every login sync.
 */
package app.push2

import android.content.Context
import app.session2.SessionManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import preferences.SharedPreferencesProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushSessionSync @Inject constructor(
    @ApplicationContext private val context: Context,
    private val sessionManager: SessionManager,
    private val pushTokenSync: PushSyncManager
) {
    private val preferences by lazy { SharedPreferencesProvider.getPreferences(context) }

    fun startObservers(scope: CoroutineScope) {
        scope.launch {
            pushTokenSync.syncPushForTrigger(resolveSyncEvent())
        }

        // drop(1) skips the flow's first emission, so only values after it produce LOGIN or
        // LOGOUT.
        scope.launch {
            sessionManager.loggedInFlow
                .drop(1)
                .collect { isLoggedIn ->
                    syncLoginState(isLoggedIn)
                }
        }
    }

    suspend fun syncPermissionChange() {
        pushTokenSync.syncPushForTrigger(SyncTrigger.PERMISSION_CHANGE)
    }

    private fun resolveSyncEvent(): SyncTrigger {
        val versionCode = 6000
        val versionKey = "installation_last_synced_version_code"
        // -1 means no version has been stored. Stored -1 gives STARTUP and stores 6000; stored
        // 5900 gives APP_UPDATE and stores 6000; stored 6000 gives STARTUP without writing
        // anything.
        val previousVersionCode = preferences.getInt(versionKey, -1)
        if (previousVersionCode == versionCode) return SyncTrigger.STARTUP

        // The new code is written before the sync runs, so the next start with the same code
        // reports STARTUP.
        preferences.edit().putInt(versionKey, versionCode).apply()
        return if (previousVersionCode == -1) SyncTrigger.STARTUP else SyncTrigger.APP_UPDATE
    }

    private suspend fun syncLoginState(isLoggedIn: Boolean) {
        val trigger = if (isLoggedIn) SyncTrigger.LOGIN else SyncTrigger.LOGOUT
        pushTokenSync.syncPushForTrigger(trigger)
    }
}

/*
 * Derives a PermissionState from three things: the runtime notification permission, a stored flag
 * saying whether the prompt was shown, and NotificationChannels. It publishes the result through a
 * StateFlow. The value is computed at construction and changes only when refreshPermissionState
 * runs, so callers must refresh it after a permission result or a settings change.
 */
package app.push2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import preferences.SharedPreferencesProvider
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PushPermissionStore @Inject constructor(
    @ApplicationContext private val context: Context,
    private val channels: NotificationChannels
) {
    private val preferences by lazy { SharedPreferencesProvider.getPreferences(context) }
    /**
     * Filled in during construction, so collectors see the real state at once instead of a
     * placeholder.
     */
    private val mutablePermissionState = MutableStateFlow(computePermissionState())

    val permissionState: StateFlow<PermissionState> = mutablePermissionState.asStateFlow()

    fun refreshPermissionState(): PermissionState {
        val state = computePermissionState()
        mutablePermissionState.value = state
        return state
    }

    private fun computePermissionState(): PermissionState {
        // On API 33 and later a missing POST_NOTIFICATIONS grant settles the result. It is DENIED
        // if the prompt-shown flag is set and NOT_DETERMINED otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return if (preferences.getBoolean(KEY_PUSH_PERMISSION_PROMPT_SHOWN, false)) {
                PermissionState.DENIED
            } else {
                PermissionState.NOT_DETERMINED
            }
        }

        // Reached when the permission is granted or not needed. For example, a granted permission
        // with the channel set to IMPORTANCE_NONE gives DISABLED.
        return if (channels.areNotificationsEnabled()) {
            PermissionState.GRANTED
        } else {
            PermissionState.DISABLED
        }
    }

    companion object {
        /**
         * This class only reads the flag and never writes it.
         */
        const val KEY_PUSH_PERMISSION_PROMPT_SHOWN = "push_permission_prompt_shown"
    }
}

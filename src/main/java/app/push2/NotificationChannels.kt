/*
 * Manages the one push notification channel and reports whether push notifications can currently
 * appear. createNotificationChannel sets the channel up on API 26 and later.
 * areNotificationsEnabled combines the app-wide notification switch with that channel's
 * importance.
 */
package app.push2

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import app.query2.ResourceIds
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class NotificationChannels @Inject constructor(@ApplicationContext private val context: Context) {
    fun createNotificationChannel() {
        // Notification channels exist only from API 26, so below that there is nothing to create.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return

        // Checked first, so repeated calls do nothing once the channel exists.
        if (manager.getNotificationChannel(PUSH_CHANNEL_ID) == null) {
            val name = context.getString(ResourceIds.push_channel_name)
            val desc = context.getString(ResourceIds.push_channel_description)
            val importance = NotificationManager.IMPORTANCE_DEFAULT

            val channel = NotificationChannel(PUSH_CHANNEL_ID, name, importance).apply {
                description = desc
            }
            manager.createNotificationChannel(channel)
        }
    }

    fun areNotificationsEnabled(): Boolean {
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) return false
        // Before API 26 the app-wide switch is the only control, and it has already passed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return true

        val manager = context.getSystemService(NotificationManager::class.java) ?: return false
        val channel = manager.getNotificationChannel(PUSH_CHANNEL_ID)
        // A channel that has not been created yet counts as enabled; only a channel the user set
        // to IMPORTANCE_NONE blocks pushes.
        return channel == null || channel.importance != NotificationManager.IMPORTANCE_NONE
    }

    companion object {
        private const val PUSH_CHANNEL_ID = "uturn_push_channel"
    }
}

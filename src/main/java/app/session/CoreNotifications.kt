package app.session

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import cores.CoreType
import app.query2.DrawableResources
import app.resources.IconResources
import app.query2.ResourceIds
import app.updateresources.CoreUpdateStrings
import com.mellemex.uturn.app.shared.library.CoreUpdateBroadcastReceiver
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Builds and posts app notifications. Each builder creates its channel first, so the channel
 * exists before posting on Android O and later.
 */
@Singleton
class CoreNotifications @Inject constructor(@ApplicationContext applicationContext: Context) {

    private val context: Context = applicationContext

    // Right-to-left mark put before channel names and notification texts
    private val titlePrefix = "\u200F"

    /**
     * NotificationChannel exists only from Android O. Calling this again with the same id does not
     * change the importance of an existing channel.
     */
    fun createDefaultChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "DEFAULT_CHANNEL_ID"
            val channelName = titlePrefix + context.getString(ResourceIds.defaultChannelName)
            val importance = NotificationManager.IMPORTANCE_MIN
            val channel = NotificationChannel(channelId, channelName, importance)
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    fun buildCoreUpdateNotification(coreName: String): Notification {
        createDefaultChannel()

        val updateIntent = Intent(context, CoreUpdateBroadcastReceiver::class.java)
        updateIntent.putExtra("core_name", coreName)
        // The request code comes from the core name, so each core gets its own PendingIntent.
        // Extras are not part of Intent matching, so a shared code would let one core reuse
        // another core's intent and its "core_name".
        val updatePendingIntent = PendingIntent.getBroadcast(
            context,
            coreName.hashCode(),
            updateIntent,
            PendingIntent.FLAG_IMMUTABLE
        )

        return NotificationCompat.Builder(context, "DEFAULT_CHANNEL_ID")
            .setSmallIcon(IconResources.notificationIcon)
            .setContentTitle(titlePrefix + context.getString(CoreUpdateStrings.updateTitle))
            .setContentText(titlePrefix + context.getString(CoreUpdateStrings.updateText))
            .setProgress(100, 0, true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .addAction(
                NotificationCompat.Action(
                    null,
                    titlePrefix + context.getString(ResourceIds.coreUpdateAction),
                    updatePendingIntent
                )
            )
            .build()
    }

    fun createGameChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "GAME_RUNNING_CHANNEL_ID"
            val channelName = titlePrefix + context.getString(ResourceIds.gameRunningTitle)
            val importance = NotificationManager.IMPORTANCE_LOW
            // On Android O and later, the channel's settings decide sound and vibration. The
            // builder's setSound(null) and setVibrate(null) cover older versions.
            val channel = NotificationChannel(channelId, channelName, importance).apply {
                description = titlePrefix + context.getString(ResourceIds.gameRunningDescription)
                setSound(null, null)
                enableVibration(false)
                setShowBadge(false)
            }
            val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            notificationManager?.createNotificationChannel(channel)
        }
    }

    fun buildGameRunningNotification(gameIntent: Intent): Notification {
        createGameChannel()
        val noArchiveIntent = Intent(gameIntent)
        // Bring the running game back to the front instead of starting a new one
        noArchiveIntent.addFlags(
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
        )

        // Fixed request code 0 with FLAG_UPDATE_CURRENT keeps a single PendingIntent, and its
        // extras are replaced by the latest gameIntent.
        val contentIntent = PendingIntent.getActivity(
            context,
            0,
            noArchiveIntent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

        val notificationTitle = titlePrefix + context.getString(ResourceIds.gameRunningTitle)
        val notificationText = titlePrefix + context.getString(ResourceIds.gameRunningDescription)

        return NotificationCompat.Builder(context, "GAME_RUNNING_CHANNEL_ID")
            .setSmallIcon(IconResources.notificationIcon)
            .setContentTitle(notificationTitle)
            .setContentText(notificationText)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOngoing(true)
            .setSound(null)
            .setVibrate(null)
            .setContentIntent(contentIntent)
            .build()
    }

    fun buildProgressNotification(): Notification {
        createDefaultChannel()
        return NotificationCompat.Builder(context, "DEFAULT_CHANNEL_ID")
            .setSmallIcon(IconResources.notificationIcon)
            .setContentTitle(titlePrefix + context.getString(ResourceIds.progressTitle))
            .setContentText(titlePrefix + context.getString(ResourceIds.progressText))
            .setProgress(100, 0, true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
    }

    /**
     * Posting under an existing notificationId replaces that notification with the result.
     */
    fun notifyInstallResult(notificationId: Int, success: Boolean) {
        val nm = NotificationManagerCompat.from(context)

        val contentText = if (success) {
            context.getString(ResourceIds.installSuccessText)
        } else {
            context.getString(ResourceIds.installFailureText)
        }

        val notification = NotificationCompat.Builder(context, "DEFAULT_CHANNEL_ID")
            .setSmallIcon(if (success) DrawableResources.installSuccessIcon else DrawableResources.installFailureIcon)
            .setContentTitle(if (success) context.getString(ResourceIds.installSuccessTitle) else context.getString(ResourceIds.installFailureTitle))
            .setContentText(contentText)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .setOnlyAlertOnce(true)
            .setProgress(0, 0, false)
            .setOngoing(false)
            .setAutoCancel(true)
            .build()

        nm.notify(notificationId, notification)
    }

    /**
     * The same name always gives the same id, so the result notification and the cancel call
     * address one notification.
     */
    fun notificationIdFor(coreUniqueName: String): Int =
        ("core_install_$coreUniqueName").hashCode()

    fun cancelNorneLioNotifications() {
        val nm = NotificationManagerCompat.from(context)
        // Cancels the install id of every CoreType. Cancelling an id with nothing posted has no
        // effect.
        CoreType.values().forEach { core ->
            nm.cancel(notificationIdFor(core.coreName))
        }
    }

    companion object
}

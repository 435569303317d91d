package com.mellemex.uturn.app.shared.push

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.push.EventTracker
import app.push2.NotificationChannels
import com.mellemex.uturn.app.mobile.feature.main.MainActivity
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Shows a received [PushMessage] on the push channel. Tapping it opens MainActivity with the
 * extras MainActivity and the deep-link parser read (uturn.from_push, uturn.push_campaign,
 * uturn.push_target_type and the target id); a deep link from the payload becomes the intent data.
 */
@Singleton
class PushNotificationPresenter @Inject constructor(
    @ApplicationContext private val context: Context,
    private val channels: NotificationChannels,
    private val analyticsTracker: EventTracker,
) {
    fun show(message: PushMessage) {
        channels.createNotificationChannel()
        if (!channels.areNotificationsEnabled()) {
            analyticsTracker.trackEvent("push_suppressed", mapOf("reason" to "notifications_disabled"))
            return
        }
        val intent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            message.deepLink?.let { link ->
                action = Intent.ACTION_VIEW
                data = Uri.parse(link)
            }
            putExtra("uturn.from_push", true)
            message.campaign?.let { putExtra("uturn.push_campaign", it) }
            when (val target = message.target) {
                is PushTarget.Rom -> putExtra("uturn.push_rom_id", target.romId)
                is PushTarget.Console -> putExtra("uturn.push_platform_id", target.platformId)
                null -> Unit
            }
            message.target?.let { putExtra("uturn.push_target_type", it.typeName) }
        }
        // One notification per collapse key; messages without one each get their own id.
        val notificationId = (message.collapseKey ?: "${message.title}|${message.body}|${System.nanoTime()}").hashCode()
        val pendingIntent = PendingIntent.getActivity(
            context,
            notificationId,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
        val notification = NotificationCompat.Builder(context, PUSH_CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(message.title)
            .setContentText(message.body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(message.body))
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
            .build()
        try {
            NotificationManagerCompat.from(context).notify(notificationId, notification)
        } catch (denied: SecurityException) {
            analyticsTracker.trackEvent("push_suppressed", mapOf("reason" to "permission_denied"))
            return
        }
        analyticsTracker.trackEvent(
            "push_displayed",
            buildMap {
                message.campaign?.let { put("push_campaign", it) }
                message.target?.let { put("push_target", it.typeName) }
            },
        )
    }

    private companion object {
        /** The channel NotificationChannels creates. */
        const val PUSH_CHANNEL_ID = "uturn_push_channel"
    }
}

// Stand-in for the Zennonex download library's NotificationHelper: the foreground notification a
// running download shows, and the paused/failed/complete notices after it.
package com.zennonex.internal.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.work.ForegroundInfo
import com.zennonex.NotificationConfig

class NotificationHelper(
    private val context: Context,
    private val notificationConfig: NotificationConfig,
    private val downloadId: Int,
    private val contentTitle: String,
    private val params: String
) {
    private val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    init {
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, notificationConfig.channelName, notificationConfig.importance).apply {
                    description = notificationConfig.channelDescription
                }
            )
        }
    }

    private fun builder(text: String, progress: Int, ongoing: Boolean) =
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(if (notificationConfig.smallIcon != -1) notificationConfig.smallIcon else android.R.drawable.stat_sys_download)
            .setContentTitle(contentTitle)
            .setContentText(text)
            .setOnlyAlertOnce(true)
            .setOngoing(ongoing)
            .setProgress(100, progress.coerceIn(0, 100), ongoing && progress < 0)

    fun foregroundInfo(): ForegroundInfo = ForegroundInfo(downloadId, builder("", -1, true).build())

    fun foregroundInfo(progress: Int, speedInBytePerMs: Float, totalBytes: Long, ongoing: Boolean): ForegroundInfo {
        val text = buildString {
            append("$progress%")
            if (notificationConfig.showSpeed) append(" · ${(speedInBytePerMs * 1000 / 1024).toInt()} KB/s")
            if (notificationConfig.showSize && totalBytes > 0) append(" · ${totalBytes / (1024 * 1024)} MB")
        }
        return ForegroundInfo(downloadId, builder(text, progress, ongoing).build())
    }

    fun showComplete(totalBytes: Long, parameter: String) {
        manager.notify(downloadId, builder("Download complete", 100, false).setProgress(0, 0, false).build())
    }

    fun showPaused(percent: Int) {
        manager.notify(downloadId, builder("Paused at $percent%", percent, false).build())
    }

    fun showFailed(percent: Int) {
        manager.notify(downloadId, builder("Failed at $percent%", percent, false).build())
    }

    private companion object {
        const val CHANNEL_ID = "zennonex_downloads"
    }
}

/*
 * Runs a foreground service that keeps one share session alive while its transfer is in progress.
 * Each start command records the session id, posts the progress notification, and handles the
 * notification's cancel action. The first start also takes a partial wake lock and launches a
 * collector on the controller's transfer state. That collector refreshes the notification at most
 * once per second unless the phase changes, and stops the service once the session's transfer is
 * gone, finished or paused. onDestroy undoes this and interrupts the session.
 */
package com.mellemex.uturn.app.shared.sybeno

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.os.IBinder
import android.os.PowerManager
import android.os.SystemClock
import androidx.core.app.NotificationCompat
import androidx.core.app.ServiceCompat
import dagger.hilt.android.AndroidEntryPoint
import app.alralin.SybeNoController
import app.alralin.SybeNoServiceBase
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.query2.ResourceIds

@AndroidEntryPoint
class SybeNoService() : SybeNoServiceBase() {
    private companion object {
        private const val NOTIFICATION_ID = 2841
        private const val CANCEL_ACTION = "com.mellemex.uturn.sybeno.CANCEL"
        private const val PROGRESS_INTERVAL_MS = 1000L
    }

    @Inject
    lateinit var manager: SybeNoController
    /**
     * Kept across start commands: an intent without "session_id" leaves the previous id in place.
     * It filters transfer updates and is interrupted on destroy.
     */
    private var sessionId: String? = null
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * Non-null means the wake lock and collector already exist, so later start commands do not
     * create them again.
     */
    private var scope: CoroutineScope? = null
    /**
     * Latest start id, so stopSelfResult stops the service only if no newer start command has
     * arrived since.
     */
    private var lastStartId = 0
    /**
     * Elapsed-realtime time of the last posted update, used with lastPhase to throttle
     * notifications.
     */
    private var lastNotifyTime = 0L
    private var lastPhase: SybeNoPhase? = null

    private fun buildNotification(transfer: SybeNoTransfer?): Notification {
        // A missing or blank title falls back to the generic share title.
        val title = transfer?.title?.ifBlank { null } ?: getString(ResourceIds.game_share_title)
        val text = when (transfer?.phase) {
            SybeNoPhase.WAITING -> getString(ResourceIds.game_share_waiting)
            SybeNoPhase.IMPORTING -> getString(ResourceIds.game_share_importing)
            SybeNoPhase.VERIFYING -> getString(ResourceIds.game_share_verifying)
            else -> getString(ResourceIds.game_share_transferring)
        }
        // Scales the fraction to the 0..1000 bar and caps it at 999. For example, 0.5 gives 500,
        // while a COMPLETED progress of 1.0 still shows 999.
        val progress = ((transfer?.progress ?: 0f) * 1000).toInt().coerceAtMost(999)
        // True only for a non-null transfer with totalBytes 0; a null transfer gives a determinate
        // bar at 0.
        val indeterminate = transfer?.totalBytes == 0L
        return NotificationCompat.Builder(this, "nearby_game_share")
            .setSmallIcon(android.R.drawable.stat_sys_upload)
            .setContentTitle(title)
            .setContentText(text)
            .setContentIntent(
                PendingIntent.getActivity(
                    this,
                    0,
                    Intent().setClassName(
                        packageName,
                        "com.mellemex.uturn.app.mobile.feature.sybeno.SybeNoActivity",
                    ),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setProgress(1000, progress, indeterminate)
            .addAction(
                0,
                getString(ResourceIds.game_share_cancel),
                PendingIntent.getService(
                    this,
                    1,
                    Intent(this, SybeNoService::class.java).setAction(CANCEL_ACTION),
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
                ),
            )
            .build()
    }

    override fun onDestroy() {
        // The collector is cancelled first so it cannot post or stop anything while the service
        // tears down.
        scope?.cancel()
        scope = null
        if (wakeLock?.isHeld == true) wakeLock?.release()
        wakeLock = null
        // Interrupts only when a session id was ever received.
        sessionId?.let(manager::interruptTransfer)
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        sessionId = intent?.getStringExtra("session_id") ?: sessionId
        lastStartId = startId
        // The channel is created on every start; re-creating an existing channel is harmless.
        val notificationManager = requireNotNull(getSystemService(NotificationManager::class.java))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "nearby_game_share",
                    getString(ResourceIds.game_share_channel_name),
                    NotificationManager.IMPORTANCE_LOW,
                ),
            )
        }
        // Promotes to foreground on every start command, showing the controller's current active
        // transfer even before the session filter applies.
        ServiceCompat.startForeground(
            this,
            NOTIFICATION_ID,
            buildNotification(manager.transfer.value.active),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ServiceInfo.FOREGROUND_SERVICE_TYPE_CONNECTED_DEVICE
            } else {
                0
            },
        )
        // Cancels whatever transfer is currently active, using that transfer's own id.
        if (intent?.action == CANCEL_ACTION) {
            manager.transfer.value.active?.let { manager.cancel(it.id) }
        }
        val currentScope = scope
        if (currentScope == null) {
            val lock = requireNotNull(getSystemService(PowerManager::class.java))
                .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "$packageName:nearby-game-share")
            // Not reference-counted, so the single release in onDestroy frees it however often it
            // was acquired.
            lock.setReferenceCounted(false)
            // The timeout is 7,200,000 ms (two hours), after which the lock releases itself even
            // if onDestroy never runs.
            lock.acquire(2 * 60 * 60 * 1000L)
            wakeLock = lock
            // Collection runs on the main thread; the SupervisorJob lets the whole scope be
            // cancelled as one unit.
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate).also { currentScope ->
                currentScope.launch {
                    // collectLatest drops work on a stale state as soon as a newer one arrives.
                    manager.transfer.collectLatest { state ->
                        val transfer = state.active
                        // Updates for other sessions are ignored
                        if (transfer != null && transfer.id != sessionId) return@collectLatest
                        // No active transfer, a terminal phase or a pause all end the service and
                        // remove its notification.
                        if (transfer == null || transfer.isFinished || transfer.phase == SybeNoPhase.PAUSED) {
                            stopForeground(STOP_FOREGROUND_REMOVE)
                            stopSelfResult(lastStartId)
                            return@collectLatest
                        }
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        // Throttles unchanged phases. For example, after a post at 1000 ms, a
                        // same-phase update at 1500 ms is skipped, while a phase change is posted
                        // immediately.
                        if (
                            elapsedRealtime - lastNotifyTime < PROGRESS_INTERVAL_MS &&
                            lastPhase == transfer.phase
                        ) return@collectLatest
                        notificationManager.notify(NOTIFICATION_ID, buildNotification(transfer))
                        lastNotifyTime = elapsedRealtime
                        lastPhase = transfer.phase
                    }
                }
            }
        }
        // The service is not recreated if the system kills it.
        return START_NOT_STICKY
    }
}

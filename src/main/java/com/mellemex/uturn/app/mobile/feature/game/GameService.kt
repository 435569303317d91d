package com.mellemex.uturn.app.mobile.feature.game

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.app.ServiceCompat
import androidx.core.content.ContextCompat
import app.game.GameServiceBase
import app.session.CoreNotifications
import javax.inject.Inject

/**
 * Keeps the process in the foreground, with the "game running" notification, while a game runs.
 * The notification opens the game intent it was started with.
 */
class GameService : GameServiceBase() {
    @Inject lateinit var notificationsManager: CoreNotifications

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val gameIntent = intent?.getParcelableExtra<Intent>(EXTRA_GAME_INTENT) ?: Intent()
        startForeground(NOTIFICATION_ID, notificationsManager.buildGameRunningNotification(gameIntent))
        return Service.START_NOT_STICKY
    }

    override fun onDestroy() {
        ServiceCompat.stopForeground(this, ServiceCompat.STOP_FOREGROUND_REMOVE)
        super.onDestroy()
    }

    companion object {
        private const val NOTIFICATION_ID = 100
        private const val EXTRA_GAME_INTENT = "game_intent"

        fun start(context: Context, gameIntent: Intent) {
            val intent = Intent(context, GameService::class.java).putExtra(EXTRA_GAME_INTENT, gameIntent)
            ContextCompat.startForegroundService(context, intent)
        }

        fun stop(context: Context) {
            context.stopService(Intent(context, GameService::class.java))
        }

        /** Rendering stayed paused past the engine's timeout: the game is no longer running. */
        fun onRenderPauseTimeout(context: Context) {
            stop(context)
        }
    }
}

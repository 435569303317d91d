package com.mellemex.uturn.app.mobile.feature.music

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.music.DspSettingsStore
import app.music.InterferenceSettings
import app.music.MusicRoamingController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Keeps a quiet status notification while music plays with roaming on, naming the sound effects
 * that are active (roaming, the DSP preset, the interference station). It is removed when playback
 * stops, roaming goes off, or the service releases it.
 */
class MusicNotificationController(
    private val context: Context,
    private val roamingStore: MusicRoamingController,
    private val dspSettingsStore: DspSettingsStore,
    private val interferenceSettingsStore: InterferenceSettings,
    scope: CoroutineScope,
) {
    private var shown = false
    private var lastRoomActive = false
    private var lastPlaying = false

    // Effect changes refresh the text of a notification that is already showing.
    private val settingsJob: Job = scope.launch {
        combine(dspSettingsStore.state, interferenceSettingsStore.state) { _, _ -> Unit }
            .collect { if (shown) update(lastRoomActive, lastPlaying) }
    }

    fun update(roomActive: Boolean, playing: Boolean) {
        lastRoomActive = roomActive
        lastPlaying = playing
        val manager = NotificationManagerCompat.from(context)
        if (!roomActive || !playing || !manager.areNotificationsEnabled()) {
            cancel()
            return
        }
        ensureChannel()
        val effects = buildList {
            add("Roaming")
            val dsp = dspSettingsStore.state.value
            if (dsp.isActive()) add(dsp.preset.name)
            val interference = interferenceSettingsStore.getConfig()
            if (interference.isEnabled) add(interference.station.title)
        }
        val notification = NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(context.applicationInfo.icon)
            .setContentTitle(context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(effects.joinToString(" · "))
            .setOngoing(true)
            .setSilent(true)
            .build()
        try {
            manager.notify(NOTIFICATION_ID, notification)
            shown = true
        } catch (denied: SecurityException) {
            shown = false
        }
    }

    fun release() {
        settingsJob.cancel()
        cancel()
    }

    private fun cancel() {
        if (shown) NotificationManagerCompat.from(context).cancel(NOTIFICATION_ID)
        shown = false
    }

    private fun ensureChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val manager = context.getSystemService(NotificationManager::class.java) ?: return
        if (manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Music", NotificationManager.IMPORTANCE_LOW),
            )
        }
    }

    private companion object {
        const val CHANNEL_ID = "uturn_music_effects"
        const val NOTIFICATION_ID = 0x6d75
    }
}

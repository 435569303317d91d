/*
 * Reports a play session's lifecycle as signals to the app's ".play-activity" content provider:
 * "active", then "checkpoint" every 60 seconds while active, "inactive", and finally "end". A
 * tracker is only built from an intent that carries a PlayTrackingIdentity. All state changes and
 * emits run under one lock. Delivery is queued on a single shared daemon thread, so signals arrive
 * in the order they were numbered, and provider failures are ignored.
 */
package app.playtime

import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

internal class PlayTimeTracker private constructor(
    context: Context,
    private val identity: PlayTrackingIdentity,
) {
    private val appContext: Context = context.applicationContext
    /**
     * Trackers with the same session id share this counter, so sequence numbers keep rising across
     * instances within a session.
     */
    private val sequence = sequences.getOrPut(identity.sessionId) { AtomicLong() }
    /**
     * This is -1 when the boot count cannot be read; it is sent with every signal next to elapsed
     * realtime.
     */
    private val bootCount = runCatching {
        Settings.Global.getInt(appContext.contentResolver, Settings.Global.BOOT_COUNT)
    }.getOrDefault(-1)

    private val lock = Any()
    private var active = false
    private var ended = false
    private var heartbeat: ScheduledFuture<*>? = null

    /**
     * Calls after end, or with an unchanged value, do nothing, so only one heartbeat is ever
     * scheduled. The first checkpoint fires 60 seconds after activation.
     */
    fun setActive(value: Boolean) {
        synchronized(lock) {
            if (ended || active == value) return
            active = value
            if (value) {
                emit("active")
                heartbeat = executor.scheduleAtFixedRate(
                    { checkpoint() },
                    60,
                    60,
                    TimeUnit.SECONDS
                )
            } else {
                // A tick that is already running waits on the lock and then sees active is false,
                // so it emits nothing.
                heartbeat?.cancel(false)
                heartbeat = null
                emit("inactive")
            }
        }
    }

    /**
     * This runs only once and emits "end" even if the tracker was never active.
     */
    fun end() {
        synchronized(lock) {
            if (ended) return
            ended = true
            active = false
            heartbeat?.cancel(false)
            heartbeat = null
            emit("end")
            // The two-argument remove drops the counter only if it is still this tracker's own.
            sequences.remove(identity.sessionId, sequence)
        }
    }

    private fun checkpoint() {
        synchronized(lock) {
            // The state is checked again because a scheduled tick can run after deactivation or
            // end.
            if (active && !ended) emit("checkpoint")
        }
    }

    private fun emit(signal: String) {
        val payload = Bundle().apply {
            putString("signal", signal)
            // Every caller holds the lock here, so numbering follows the order of the signals.
            putLong("sequence", sequence.incrementAndGet())
            putLong("elapsed", SystemClock.elapsedRealtime())
            putLong("wall_time", System.currentTimeMillis())
            putInt("boot_count", bootCount)
            putString("com.mellemex.uturn.playtime.ROM_KEY", identity.romKey)
            putString("com.mellemex.uturn.playtime.LOCAL_KEY", identity.localKey)
            putInt("com.mellemex.uturn.playtime.GAME_ID", identity.gameId)
            putString("com.mellemex.uturn.playtime.ENGINE", identity.engine)
            putString("com.mellemex.uturn.playtime.SESSION_ID", identity.sessionId)
        }
        executor.execute {
            // Exceptions from the provider call, including a missing provider, are swallowed and
            // the signal is lost.
            runCatching {
                appContext.contentResolver.call(Uri.Builder()
                    .scheme(ContentResolver.SCHEME_CONTENT)
                    .authority(appContext.packageName +
                        ".play-activity")
                    .build(), "signal", null, payload)
            }
        }
    }

    companion object {
        private val sequences = ConcurrentHashMap<String, AtomicLong>()
        /**
         * There is one daemon thread for all trackers, and it does not keep the process alive.
         */
        private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "uturn-playtime").apply { isDaemon = true }
        }

        @JvmStatic
        fun fromIntent(context: Context, intent: Intent?): PlayTimeTracker? {
            // This returns null when the intent lacks a local key, session id or engine.
            val identity = PlayTrackingIdentity.fromIntent(intent) ?: return null
            return PlayTimeTracker(context, identity)
        }
    }
}

/*
 * Keeps a trusted-time record in SharedPreferences: a server time anchor, a verified lower bound,
 * a source-set version and a raw timestamp. loadState reads it once, from the primary store and
 * optionally a fallback store, and caches the chosen preferences and state in volatile fields.
 * storeAnchor and raiseLowerBound change the cached state under a lock and then call persist.
 * persist writes the state to the current preferences. If that write fails, it switches to the
 * fallback store, or to memory-only mode where nothing is written. storageMode is "encrypted",
 * "private_preferences" or "memory", and each kind of storage failure is reported once.
 */
package app.launch2

import android.content.SharedPreferences
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import timber.log.Timber

class TrustedTimeStore(
    private val scope: CoroutineScope,
    private val primaryFactory: () -> SharedPreferences,
    private val fallbackProvider: (() -> SharedPreferences)?,
) {
    /**
     * lock guards the read-modify-write of cachedState in the two update methods, and mutex makes
     * loadState run its load at most once.
     */
    private val lock = Any()
    private val mutex = Mutex()
    /**
     * One Mutex per SharedPreferences instance, so writes to the same store run one at a time
     * while different stores do not block each other.
     */
    private val mutexes = ConcurrentHashMap<SharedPreferences, Mutex>()
    /**
     * The factory runs only when this is first awaited. runCatching keeps any failure inside the
     * Result, so every await gets the same outcome, and getOrThrow rethrows it to the caller.
     */
    private val primaryLoad =
        scope.async(start = CoroutineStart.LAZY) {
            runCatching { primaryFactory().parseTrustedTime() }
        }
    private val fallbackLoad =
        scope.async(start = CoroutineStart.LAZY) {
            // recovered awaits the same deferred as loadState, so the fallback store is opened at
            // most once.
            runCatching { requireNotNull(fallbackProvider)().parseTrustedTime() }
        }
    @Volatile
    private var preferences: SharedPreferences? = null
    @Volatile
    private var cachedState: StoredTrustedTime? = null

    /**
     * Set only under mutex; once true, later loadState calls return cachedState without rereading,
     * even when it is null.
     */
    private var loaded = false
    private var fallbackLogged = false
    private var unavailableLogged = false

    @Volatile
    var storageMode = "encrypted"
        private set

    suspend fun loadState(freshness: (StoredTrustedTime) -> Long): StoredTrustedTime? =
        mutex.withLock {
            if (loaded) return@withLock cachedState
            val loadedPair =
                try {
                    var primary =
                        withTimeout(PLATFORM_TIMEOUT_MILLIS) {
                            primaryLoad.await()
                        }.getOrThrow()
                    val fallback =
                        if (fallbackProvider == null) {
                            null
                        } else {
                            // A fallback failure or timeout only yields null, so the primary
                            // result still stands.
                            runCatching {
                                withTimeout(PLATFORM_TIMEOUT_MILLIS) {
                                    fallbackLoad.await()
                                }.getOrThrow()
                            }.onFailure { rethrowIfCancellation(it) }
                                .getOrNull()
                        }
                    if (fallback != null) {
                        val fallbackState = fallback.second
                        // Prefer the fallback's state when it comes from a current source set and is newer.
                        if (fallbackState.sourceSetVersion >= 2 &&
                            (primary.second.sourceSetVersion < 2 || freshness(fallbackState) > freshness(primary.second))
                        ) {
                            // Only the state is taken, and writes still go to the primary store.
                            // For example, primary version 1 with fallback version 2 takes the
                            // fallback. Both at version 2 with freshness 100 for primary and 90
                            // for fallback keeps the primary.
                            primary = primary.first to fallbackState
                        }
                    }
                    primary
                } catch (e: Exception) {
                    // A primary failure or timeout reaches recovered, which picks the fallback
                    // store or memory mode.
                    rethrowIfCancellation(e)
                    recovered(e)
                }
            // A null pair leaves preferences null, so persist writes nothing afterwards.
            preferences = loadedPair?.first
            cachedState = loadedPair?.second
            loaded = true
            cachedState
        }

    suspend fun storeAnchor(
        anchor: Updater,
        timestamp: String,
        sourceSetVersion: Int,
    ) {
        synchronized(lock) {
            // The lower bound restarts at the anchor's server time, replacing any earlier bound.
            cachedState = StoredTrustedTime(
                anchor,
                anchor.serverEpochMillis,
                sourceSetVersion,
                timestamp,
            )
        }
        // persist is called outside the synchronized block because it suspends.
        persist()
    }

    suspend fun raiseLowerBound(lowerBoundMillis: Long) {
        synchronized(lock) {
            // With no loaded or stored state there is nothing to raise or persist.
            val current = cachedState ?: return
            // maxOf keeps the bound from falling: current 1000 with a new value of 900 stays 1000.
            cachedState = current.copy(
                lastVerifiedLowerBoundMillis = maxOf(current.lastVerifiedLowerBoundMillis, lowerBoundMillis),
            )
        }
        persist()
    }

    // Timeouts count as ordinary failures; any other cancellation is propagated.
    private suspend fun rethrowIfCancellation(throwable: Throwable) {
        // ensureActive throws if the caller's own job is cancelled. Otherwise only a
        // TimeoutCancellationException is swallowed, so the caller handles it as an ordinary
        // failure.
        if (throwable is CancellationException) {
            coroutineContext.ensureActive()
            if (throwable !is TimeoutCancellationException) throw throwable
        }
    }

    private suspend fun recovered(throwable: Throwable): Pair<SharedPreferences, StoredTrustedTime>? {
        if (fallbackProvider == null) {
            fallbackToMemory(throwable)
            return null
        }
        return try {
            // On success this sets the fallback mode; on failure the catch below falls to memory
            // and returns null.
            withTimeout(PLATFORM_TIMEOUT_MILLIS) { fallbackLoad.await() }.getOrThrow().also {
                storageMode = "private_preferences"
                if (!fallbackLogged) {
                    fallbackLogged = true
                    logAndReport(throwable, "Trusted time using fallback storage")
                }
            }
        } catch (e: Exception) {
            rethrowIfCancellation(e)
            fallbackToMemory(e)
            null
        }
    }

    /**
     * An anchor is built only when the key exists, the server time is positive and the elapsed
     * value is non-negative, with the boot count defaulting to -1. A missing lower bound reads as
     * -1 and a missing version as 0. The timestamp comes from the raw string, else it is formatted
     * from the anchor, else it is empty.
     */
    private fun SharedPreferences.parseTrustedTime(): Pair<SharedPreferences, StoredTrustedTime> {
        val anchor =
            if (contains(KEY_ANCHOR)) {
                val serverEpochMillis = getLong(KEY_ANCHOR, -1L)
                val elapsedAtSample = getLong(KEY_ELAPSED, -1L)
                if (serverEpochMillis > 0L && elapsedAtSample >= 0L) {
                    Updater(serverEpochMillis, elapsedAtSample, getInt(KEY_BOOT, -1))
                } else {
                    null
                }
            } else {
                null
            }
        val lastVerifiedLowerBoundMillis = getLong(KEY_LOWER, -1L)
        val sourceSetVersion = getInt(KEY_SOURCE_SET_VERSION, 0)
        val timestamp = getString(KEY_RAW, null)
            ?: anchor?.let { formatTrustedTimeIsoFromMillis(it.serverEpochMillis) }
            ?: ""
        return this to StoredTrustedTime(anchor, lastVerifiedLowerBoundMillis, sourceSetVersion, timestamp)
    }

    private fun logAndReport(throwable: Throwable, message: String) {
        Timber.w(throwable, message)
        Sentry.withScope { scope ->
            scope.setTag("trusted_time.category", "storage")
            // The reason is derived from storageMode at call time; fallbackToMemory sets "memory"
            // before logging, so it reports "unavailable".
            scope.setTag(
                "trusted_time.reason",
                if (storageMode == "private_preferences") "timestamp_storage_fallback" else "timestamp_storage_unavailable",
            )
            scope.setTag("trusted_time.storage_mode", storageMode)
            scope.setExtra("trusted_time.error_class", throwable.javaClass.name)
            // The message is capped at 500 characters.
            scope.setExtra("trusted_time.error_message", (throwable.message ?: "").take(500))
            Sentry.captureMessage(message, SentryLevel.WARNING)
        }
    }

    private suspend fun persist() {
        val current = preferences ?: return
        try {
            write(current)
        } catch (primaryFailure: Exception) {
            rethrowIfCancellation(primaryFailure)
            // If another call switched to a different store, retry there. If preferences became
            // null, do not retry.
            if (preferences != null && preferences !== current) {
                // Storage was switched meanwhile; retry against the new one.
                persist()
                return
            }
            // A failure while already on the fallback store goes straight to memory mode.
            if (storageMode == "private_preferences") {
                fallbackToMemory(primaryFailure)
                return
            }
            // recovered returns null after switching to memory, which ends the attempt.
            val (fallback, _) = recovered(primaryFailure) ?: return
            preferences = fallback
            try {
                write(fallback)
            } catch (retryFailure: Exception) {
                rethrowIfCancellation(retryFailure)
                fallbackToMemory(retryFailure)
            }
        }
    }

    private suspend fun write(preferences: SharedPreferences) {
        val pendingWrite =
            scope.async {
                runCatching {
                    val mutex = mutexes.getOrPut(preferences) { Mutex() }
                    mutex.withLock {
                        // cachedState is read when the write runs, so the latest state is written.
                        val state = requireNotNull(cachedState)
                        // Without an anchor nothing is written, and the write counts as a success.
                        val anchor = state.anchor ?: return@withLock
                        // A false commit becomes an IllegalStateException, which persist treats as
                        // a write failure.
                        check(
                            preferences.edit()
                                .putLong(KEY_ANCHOR, anchor.serverEpochMillis)
                                .putLong(KEY_ELAPSED, anchor.elapsedAtSample)
                                .putInt(KEY_BOOT, anchor.bootCount)
                                .putLong(KEY_LOWER, maxOf(state.lastVerifiedLowerBoundMillis, anchor.serverEpochMillis))
                                .putString(KEY_RAW, state.timestamp)
                                .putInt(KEY_SOURCE_SET_VERSION, state.sourceSetVersion)
                                .commit(),
                        ) { "timestamp_persistence_failed" }
                    }
                }
            }
        withTimeout(PLATFORM_TIMEOUT_MILLIS) {
            pendingWrite.await()
        }.getOrThrow()
    }

    private fun fallbackToMemory(throwable: Throwable) {
        // With preferences null, every later persist returns early, and storageMode stays
        // "memory".
        preferences = null
        storageMode = "memory"
        if (!unavailableLogged) {
            unavailableLogged = true
            logAndReport(throwable, "Trusted time storage unavailable")
        }
    }

    private companion object {
        const val KEY_ANCHOR = "server_epoch_millis"
        const val KEY_ELAPSED = "elapsed_at_sample"
        const val KEY_BOOT = "boot_count"
        const val KEY_LOWER = "last_verified_lower_bound"
        const val KEY_RAW = "server_timestamp"
        const val KEY_SOURCE_SET_VERSION = "source_set_version"

        /**
         * Bounds each load await, fallback await and write separately.
         */
        const val PLATFORM_TIMEOUT_MILLIS = 1_500L
    }
}

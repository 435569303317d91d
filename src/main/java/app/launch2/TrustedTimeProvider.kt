/*
 * Keeps a server-verified wall-clock time that does not depend on the device clock. Timestamps
 * fetched from the URL list are checked for range and rollback, then tied to elapsedRealtime and
 * the boot count in an Updater anchor, which TrustedTimeStore persists with a trust level.
 * currentTrustedTimeOrNull projects forward from that anchor while it stays valid, and otherwise
 * returns the highest lower bound remembered. ensureLoaded must restore persisted state before
 * anything else reads it; refreshIfNeeded serializes fetches under refreshMutex and throttles
 * them, and scheduleRefresh runs it in the background with retries. Results are published through
 * a StateFlow, and failures are reported to Sentry when TimestampFailureLimiter allows it.
 */
package app.launch2

import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import com.mellemex.uturn.app.di.trustedTimeOverallTimeoutMillis
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampApiService
import com.mellemex.uturn.app.mobile.feature.splash.domain.TimestampResponse
import app.endpoint.EndpointUrls2
import com.mellemex.uturn.app.di.IoDispatcher
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.util.concurrent.CancellationException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import retrofit2.Response
import timber.log.Timber

/**
 * Every platform dependency (clock, boot count, storage, connectivity, URL list) arrives as a
 * function, and the injected constructor below binds each one to an Android service.
 */
@Singleton
class TrustedTimeProvider internal constructor(
    private val timestampApiService: TimestampApiService,
    private val timestampUrls: () -> List<String>,
    private val ioDispatcher: CoroutineDispatcher,
    private val preferencesFactory: () -> SharedPreferences,
    private val elapsedRealtime: () -> Long,
    private val readBootCount: () -> Int,
    private val fallbackPreferencesFactory: (() -> SharedPreferences)?,
    private val isNetworkAvailable: () -> Boolean,
) {
    /**
     * The URL list is read from endpointRegistry on every call. Encrypted preferences form the
     * primary store, and plain private preferences are passed as the fallback.
     * Settings.Global.getInt throws when BOOT_COUNT is absent, and readBootCountFromSystem catches
     * that.
     */
    @Inject
    constructor(
        @ApplicationContext context: Context,
        timestampApiService: TimestampApiService,
        endpointRegistry: EndpointUrls2,
        @IoDispatcher ioDispatcher: CoroutineDispatcher,
    ) : this(
        timestampApiService,
        { endpointRegistry.timestampFiles() },
        ioDispatcher,
        { openPreferences(context.applicationContext) },
        SystemClock::elapsedRealtime,
        { Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT) },
        { context.getSharedPreferences("trusted_server_time_fallback_v1", Context.MODE_PRIVATE) },
        {
            // The !! throws if the service is missing; handleFailure wraps this lambda in
            // runCatching and then treats the network as available.
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)!!
            val capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        },
    )

    /**
     * Holds the epoch after validation and clamping, together with the ISO form of that same
     * value, which is what the store persists.
     */
    data class ValidatedTimestamp(
        val epochMillis: Long,
        val serverTimestamp: String,
    )

    /**
     * The SupervisorJob keeps one failed child (the initial load, a refresh job or a lower-bound
     * write) from cancelling the scope and its other children.
     */
    private val scope = CoroutineScope(SupervisorJob() + ioDispatcher)
    private val store = TrustedTimeStore(scope, preferencesFactory, fallbackPreferencesFactory)
    private val failureLimiter = TimestampFailureLimiter()
    /**
     * refreshMutex serializes whole refreshes, lock guards the in-memory bound and initialization,
     * and settingsLock guards refreshJob.
     */
    private val refreshMutex = Mutex()
    private var refreshJob: Job? = null
    private val settingsLock = Any()
    private val lock = Any()
    /**
     * Holds the elapsedRealtime of the last attempt that got past the throttle; Long.MIN_VALUE
     * means none yet.
     */
    private var retryAt = Long.MIN_VALUE
    @Volatile
    private var inMemoryEpochMillis = -1L
    private var inMemorySavedAt = Long.MIN_VALUE
    @Volatile
    private var counterBootCount: Int? = null
    @Volatile
    private var initialized = false
    @Volatile
    private var anchor: Updater? = null

    // 2 means the stored anchor was verified against a server.
    @Volatile
    private var trustLevel = 0
    /**
     * Pairs the elapsedRealtime at which a refresh finished with its result, so callers that were
     * already waiting can reuse it.
     */
    private var lastResult: Pair<Long, Result<TrustedTimeSnapshot>>? = null
    private val mutableState = MutableStateFlow<AvailabilityState>(AvailabilityState.Unavailable)
    private val currentState: StateFlow<AvailabilityState> = mutableState.asStateFlow()

    /**
     * Starts loading in the background. Every public path that needs state also calls
     * ensureLoaded, which returns at once after the first load.
     */
    init {
        scope.launch {
            ensureLoaded()
        }
    }

    /**
     * Checks run in this order: a result shared from a refresh that finished while this caller
     * waited, then an advancing snapshot, then the throttle, and only then a network fetch.
     */
    suspend fun refreshIfNeeded(force: Boolean = false): Result<TrustedTimeSnapshot> {
        val beforeElapsed = elapsedRealtime()
        return withContext(ioDispatcher) {
            refreshMutex.withLock<Result<TrustedTimeSnapshot>> {
                ensureLoaded()
                // For example, a caller enters at elapsed 1_000 and waits on the mutex while
                // another refresh finishes at 1_500. Since 1_500 >= 1_000, it returns that result
                // without fetching.
                lastResult
                    ?.takeIf { it.first >= beforeElapsed }
                    ?.let { return@withLock it.second }
                // An advancing snapshot means the anchor is still valid, so an unforced call is
                // answered without the network.
                currentTrustedTimeOrNull()
                    ?.takeIf { it.advancing && !force }
                    ?.let { return@withLock Result.success(it) }
                val now = elapsedRealtime()
                // Unforced attempts run at most once every 30 seconds.
                if (!force && retryAt != Long.MIN_VALUE && now - retryAt < 30_000L) {
                    return@withLock Result.failure(IllegalStateException("trusted_time_retry_throttled"))
                }
                retryAt = now
                val result = runCatching {
                    val urls = timestampUrls()
                    // Each URL becomes one suspend attempt. The list goes to awaitTrustedTime with
                    // 750 ms and an overall timeout derived from the URL count, and the callback
                    // logs each source that fails.
                    val attempts: List<suspend () -> ValidatedTimestamp> = urls.map { url ->
                        suspend {
                            val startedAt = elapsedRealtime()
                            try {
                                fetchFromServer(timestampApiService, url, TIMEOUT_MILLIS)
                            } catch (exception: Exception) {
                                // ensureActive rethrows if the caller itself was cancelled. A
                                // TimeoutCancellationException from this attempt's withTimeout is
                                // wrapped as a source failure instead of propagating, and any
                                // other cancellation is rethrown.
                                if (exception is CancellationException) {
                                    currentCoroutineContext().ensureActive()
                                    if (exception !is TimeoutCancellationException) {
                                        throw exception
                                    }
                                }
                                // Records the URL and how long this attempt took; handleFailure
                                // reads these as host and timeoutMillis.
                                throw TrustedTimeSourceException(url, elapsedRealtime() - startedAt, exception)
                            }
                        }
                    }
                    val validated = awaitTrustedTime(
                        attempts,
                        750L,
                        trustedTimeOverallTimeoutMillis(urls.size),
                    ) { index, error ->
                        val position = index + 1
                        if (position < urls.size) {
                            Timber.w(error, "Trusted time source %d/%d unavailable", position, urls.size)
                        } else {
                            Timber.w(error, "Trusted time source %d/%d unavailable", position, urls.size)
                        }
                    }
                    // The anchor pairs the server epoch with the current elapsedRealtime and boot
                    // count. It is persisted at trust level 2 before the in-memory fields and
                    // anchor are replaced.
                    val savedAt = elapsedRealtime()
                    val newAnchor = Updater(validated.epochMillis, savedAt, readBootCountFromSystem())
                    store.storeAnchor(newAnchor, validated.serverTimestamp, 2)
                    synchronized(lock) {
                        inMemoryEpochMillis = newAnchor.serverEpochMillis
                        inMemorySavedAt = savedAt
                    }
                    trustLevel = 2
                    anchor = newAnchor
                    // Returns a snapshot projected from the new anchor; a null here means the
                    // anchor failed isAnchorValid straight away.
                    currentTrustedTimeOrNull() ?: throw IllegalStateException("trusted_time_anchor_missing")
                }
                result.onSuccess { mutableState.value = AvailabilityState.Available(it) }
                val error = result.exceptionOrNull()
                if (error != null) {
                    // runCatching also catches cancellation, so this repeats the per-attempt rule:
                    // a cancelled caller or a non-timeout cancellation propagates, and timeouts
                    // count as ordinary failures.
                    if (error is CancellationException) {
                        currentCoroutineContext().ensureActive()
                        if (error !is TimeoutCancellationException) {
                            throw error
                        }
                    }
                    val lastTime = currentTrustedTimeOrNull()
                    // Failed carries the last snapshot still available, which may be null or
                    // non-advancing.
                    mutableState.value = AvailabilityState.Failed(lastTime)
                    handleFailure(error, force, lastTime)
                    Timber.w(error, "Trusted server time unavailable; retaining verified lower bound")
                }
                // This is recorded for failures too, so callers queued behind a failed refresh get
                // the same failure instead of fetching again.
                lastResult = elapsedRealtime() to result
                result
            }
        }
    }

    fun currentState(): StateFlow<AvailabilityState> = currentState

    /**
     * Loads state, starts a forced refresh job that replaces any running one, and returns the
     * current snapshot without waiting for the new fetch.
     */
    suspend fun forceRefresh(): TrustedTimeSnapshot? {
        withContext(ioDispatcher) {
            ensureLoaded()
        }
        scheduleRefresh(force = true, restart = true)
        return currentTrustedTimeOrNull()
    }

    /**
     * Snapshots are flagged advancing only while the anchor is valid. For example, an anchor of
     * 5_000_000 taken at elapsed 50_000, read at 80_000, gives 5_030_000 and advancing. After a
     * reboot it returns the larger of the anchor epoch and the lower bound, flagged not advancing.
     */
    fun currentTrustedTimeOrNull(): TrustedTimeSnapshot? {
        val current = anchor ?: return null
        val now = elapsedRealtime()
        if (isAnchorValid(current, now)) {
            val snapshot = TrustedTimeSnapshot(
                current.serverEpochMillis + (now - current.elapsedAtSample).coerceAtLeast(0L),
                true,
            )
            // Each valid read may raise and persist the lower bound, subject to the rate limit in
            // rememberInMemory.
            rememberInMemory(snapshot.epochMillis, now)
            return snapshot
        }
        return TrustedTimeSnapshot(maxOf(current.serverEpochMillis, inMemoryEpochMillis), false)
    }

    fun currentTimestampOrNull(): String? {
        val snapshot = currentTrustedTimeOrNull() ?: return null
        // Returns null only when no anchor has been loaded or fetched.
        return formatTrustedTimeIsoFromMillis(snapshot.epochMillis)
    }

    /**
     * Without restart, an active job is left running; with restart, it is cancelled and replaced.
     * Attempts run immediately, 30 s later, then 120 s after that, stopping at the first success.
     * Each delay starts after the previous attempt ends, so the unforced throttle window has
     * passed.
     */
    fun scheduleRefresh(force: Boolean = false, restart: Boolean = false) {
        synchronized(settingsLock) {
            val running = refreshJob
            if (running != null && running.isActive) {
                if (!restart) {
                    return
                }
                refreshJob?.cancel()
            }
            refreshJob = scope.launch {
                // Retries after 30 seconds and after 2 minutes.
                for (delayMillis in listOf(0L, 30_000L, 120_000L)) {
                    if (delayMillis > 0L) {
                        delay(delayMillis)
                    }
                    if (refreshIfNeeded(force).isSuccess) {
                        return@launch
                    }
                }
            }
        }
    }

    /**
     * Double-checked: two callers may both call loadState, but only the first to take lock applies
     * its result and publishes computeState. State stored below trust level 2 leaves the anchor
     * and lower bound unset, so the provider stays unavailable until a fetch succeeds.
     */
    private suspend fun ensureLoaded() {
        if (initialized) {
            return
        }
        val stored = store.loadState(::effectiveEpoch)
        val loaded = synchronized(lock) {
            if (initialized) {
                false
            } else {
                trustLevel = stored?.sourceSetVersion ?: 0
                if (trustLevel >= 2) {
                    anchor = stored?.anchor
                    inMemoryEpochMillis = stored?.lastVerifiedLowerBoundMillis ?: -1L
                }
                initialized = true
                true
            }
        }
        if (loaded) {
            mutableState.value = computeState()
        }
    }

    /**
     * Given to loadState to rank stored state: the larger of the persisted lower bound and the
     * anchor epoch, projected forward only while the anchor is valid. For example, a bound of 900,
     * anchor 800 at elapsed 100 and now 400 give max(900, 1_100) = 1_100. Without an anchor it
     * returns -1.
     */
    private fun effectiveEpoch(stored: StoredTrustedTime): Long {
        val storedAnchor = stored.anchor ?: return -1L
        val now = elapsedRealtime()
        return maxOf(
            stored.lastVerifiedLowerBoundMillis,
            storedAnchor.serverEpochMillis + if (isAnchorValid(storedAnchor, now)) {
                (now - storedAnchor.elapsedAtSample).coerceAtLeast(0L)
            } else {
                0L
            },
        )
    }

    private suspend fun fetchFromServer(
        api: TimestampApiService,
        endpoint: String,
        timeoutMillis: Long,
    ): ValidatedTimestamp {
        val response: Response<TimestampResponse> = withTimeout(timeoutMillis) { api.getTimestamp(endpoint) }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            throw IllegalStateException("timestamp_http_${response.code()}")
        }
        var epochMillis = body.unixTimestamp?.let { parseEpochMillis(it.asString) }
            ?: throw IllegalStateException("timestamp_unix_missing_or_invalid")
        // The range check runs before any comparison with the lower bound; the exception carries
        // the received value and the current bound for reporting.
        if (epochMillis < MAX_RANGE_MILLIS || epochMillis >= 4_102_444_800_001L) {
            throw RangeStateException("timestamp_out_of_range", epochMillis, inMemoryEpochMillis)
        }
        // Below trust level 2, server time is accepted as-is, with no rollback check or clamping.
        val unverified = trustLevel < 2
        val previousLowerBound = inMemoryEpochMillis
        val lowerBound = maxOf(previousLowerBound, currentTrustedTimeOrNull()?.epochMillis ?: -1L)
        // Once verified, a server time more than an hour behind the lower bound is rejected.
        if (!unverified && epochMillis < lowerBound - 3_600_000L) {
            throw RangeStateException("timestamp_rollback_detected", epochMillis, lowerBound)
        }
        if (!unverified) {
            epochMillis = maxOf(epochMillis, lowerBound)
        }
        // Clamping may raise the value, so the range is checked again.
        if (epochMillis < MAX_RANGE_MILLIS || epochMillis >= 4_102_444_800_001L) {
            throw IllegalStateException("timestamp_out_of_range")
        }
        return ValidatedTimestamp(epochMillis, formatTrustedTimeIsoFromMillis(epochMillis))
    }

    /**
     * elapsedRealtime restarts at boot, so a now earlier than the sample also marks the anchor
     * stale. The boot counts must match only when both are known, meaning neither is -1.
     */
    private fun isAnchorValid(candidate: Updater, now: Long): Boolean {
        val bootCount = readBootCountFromSystem()
        if (candidate.bootCount != -1 && bootCount != -1) {
            return candidate.bootCount == bootCount && now >= candidate.elapsedAtSample
        }
        return now >= candidate.elapsedAtSample
    }

    /**
     * The bound only rises, and at most once per 60 s of elapsed time. For example, after a save
     * at 100_000, a call at 150_000 is skipped and one at 160_000 is stored. Persisting runs
     * asynchronously with whichever value is higher by then.
     */
    private fun rememberInMemory(epochMillis: Long, savedAt: Long) {
        synchronized(lock) {
            if (epochMillis <= inMemoryEpochMillis) {
                return
            }
            val lastSaved = inMemorySavedAt
            if (lastSaved != Long.MIN_VALUE && savedAt - lastSaved < UPDATE_INTERVAL_MILLIS) {
                return
            }
            inMemoryEpochMillis = epochMillis
            inMemorySavedAt = savedAt
        }
        scope.launch {
            store.raiseLowerBound(maxOf(epochMillis, inMemoryEpochMillis))
        }
    }

    private fun readBootCountFromSystem(): Int {
        val counter = counterBootCount
        if (counter != null) {
            return counter
        }
        // A failed read gives NO (-1), which makes isAnchorValid fall back to the elapsed-time
        // check alone.
        val count = runCatching { readBootCount() }.getOrDefault(NO)
        counterBootCount = count
        return count
    }

    /**
     * The limiter decides from the error, network state and elapsed time whether to report at all.
     * When it allows a report, one WARNING message is sent with tags and extras describing the
     * failure and the stored lower bound.
     */
    private fun handleFailure(error: Throwable, forced: Boolean, lastTime: TrustedTimeSnapshot?) {
        val reason = toFailureReason(error)
        val networkAvailable = runCatching { isNetworkAvailable() }.getOrDefault(true)
        if (!failureLimiter.shouldReport(error, networkAvailable, elapsedRealtime())) {
            return
        }
        Sentry.withScope { scope ->
            scope.setTag("trusted_time.operation", "timestamp_fetch")
            scope.setTag("trusted_time.network_available", networkAvailable.toString())
            scope.setTag("trusted_time.reason", reason)
            scope.setTag("trusted_time.category", toFailureCategory(error, reason))
            scope.setTag("trusted_time.force", forced.toString())
            scope.setTag("trusted_time.storage_mode", store.storageMode)
            scope.setTag("trusted_time.lower_bound_present", (lastTime != null).toString())
            scope.setTag("trusted_time.lower_bound_advancing", (lastTime != null && lastTime.advancing).toString())
            val model = Build.MODEL ?: ""
            scope.setTag("trusted_time.device_model", if (model.isBlank()) "unknown" else model)
            scope.setTag("trusted_time.android_sdk", Build.VERSION.SDK_INT.toString())
            scope.setExtra("trusted_time.error_class", error.javaClass.name)
            error.message
                ?.takeIf { it.isNotBlank() }
                ?.let { scope.setExtra("trusted_time.error_message", it.take(500)) }
            if (lastTime != null) {
                scope.setExtra("trusted_time.lower_bound_epoch_millis", lastTime.epochMillis.toString())
            }
            // For aggregate failures, each source is reported in order, with 1-based keys.
            if (error is TrustedTimeFailuresException) {
                scope.setExtra("trusted_time.source_count", error.failures.size.toString())
                scope.setTag("trusted_time.overall_timeout", error.timedOut.toString())
                error.failures.forEachIndexed { index, failure ->
                    val position = index + 1
                    scope.setExtra("trusted_time.source_${position}_reason", toFailureReason(failure))
                    val sourceFailure = failure as? TrustedTimeSourceException
                    // Failures that are not per-source exceptions have no URL or timing, so they
                    // get pending and unknown.
                    scope.setExtra("trusted_time.source_${position}_host", sourceFailure?.host ?: "pending")
                    scope.setExtra(
                        "trusted_time.source_${position}_elapsed_ms",
                        sourceFailure?.timeoutMillis?.toString() ?: "unknown",
                    )
                    val rootCause = sourceFailure?.cause ?: failure
                    scope.setExtra("trusted_time.source_${position}_error_class", rootCause.javaClass.name)
                    scope.setExtra("trusted_time.source_${position}_message", (rootCause.message ?: "").take(500))
                    if (rootCause is RangeStateException) {
                        scope.setExtra(
                            "trusted_time.source_${position}_received_epoch_ms",
                            rootCause.receivedEpochMillis.toString(),
                        )
                        scope.setExtra(
                            "trusted_time.source_${position}_verified_bound_ms",
                            rootCause.verifiedBoundMillis.toString(),
                        )
                        // Shows how far the received time trailed the bound; for example, a bound
                        // of 10_000 with 7_000 received gives 3_000.
                        scope.setExtra(
                            "trusted_time.source_${position}_behind_bound_ms",
                            (rootCause.verifiedBoundMillis - rootCause.receivedEpochMillis).toString(),
                        )
                    }
                }
            }
            Sentry.captureMessage("Trusted time timestamp failed: $reason", SentryLevel.WARNING)
        }
    }

    /**
     * Available whenever an anchor exists, even if it is no longer advancing.
     */
    private fun computeState(): AvailabilityState {
        val snapshot = currentTrustedTimeOrNull()
        if (snapshot != null) {
            return AvailabilityState.Available(snapshot)
        }
        return AvailabilityState.Unavailable
    }

    private companion object {
        /**
         * Sets the per-source limit passed to withTimeout in fetchFromServer.
         */
        val TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(10L)
        const val UPDATE_INTERVAL_MILLIS = 60_000L

        // Earliest accepted server time, 10950 days after the epoch.
        const val MAX_RANGE_MILLIS = 10_950L * 24L * 60L * 60L * 1_000L
        const val NO = -1
        const val PREFERENCES_NAME = "trusted_server_time_v1"

        /**
         * Keys are encrypted with AES256-SIV and values with AES256-GCM under an AES256-GCM master
         * key. Creation can throw GeneralSecurityException or IOException.
         */
        fun openPreferences(context: Context): SharedPreferences =
            EncryptedSharedPreferences.create(
                context,
                PREFERENCES_NAME,
                MasterKey.Builder(context)
                    .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
                    .build(),
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
    }
}

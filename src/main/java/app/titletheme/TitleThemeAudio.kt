package app.titletheme

import android.content.Context
import android.content.SharedPreferences
import androidx.media3.exoplayer.ExoPlayer
import app.query2.ResourceIds
import app.session.RomUrlResolver
import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import okhttp3.OkHttpClient
import okhttp3.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.OutputStream
import java.util.Locale
import java.util.concurrent.TimeUnit
import preferences.SharedPreferencesProvider
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Plays and downloads a title theme for a ROM route. All player, cache and pending-track state
 * sits in the companion object, so every instance shares one player and one set of caches. The
 * methods that touch the player run on the main-thread scope and take playerMutex first, so fades,
 * pauses and track switches never overlap.
 */
@Singleton
class TitleThemeAudio @Inject constructor(
    @ApplicationContext context: Context,
    private val titleProvider: RomUrlResolver
) {
    /**
     * Keeps the application context so the singleton does not hold on to an Activity.
     */
    private val context = context.applicationContext
    private val prefs = SharedPreferencesProvider.getPreferences(this.context)
    private val enabledKey = this.context.getString(ResourceIds.enabledPrefKey)
    private val audioEnabledKey = this.context.getString(ResourceIds.audioEnabledPrefKey)
    private val volumeKey = this.context.getString(ResourceIds.volumePrefKey)
    /**
     * Starts from the stored flag, which defaults to false. It is then kept in step by the
     * preference listener and by toggleEnabled. When it is true, the fade-in, resume and play
     * paths all hold the player silent.
     */
    private val enabledState = MutableStateFlow(prefs.getBoolean(enabledKey, false))
    val enabledStateView = enabledState.asStateFlow()

    companion object {
        // SupervisorJob keeps one failed launch from cancelling the others. Main.immediate runs a
        // launch at once when the caller is already on the main thread.
        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        // Every path that starts, pauses, stops or fades the player holds this lock. pausePlayer,
        // stopPlayer and playSource do not lock for themselves, so callers must already hold it.
        internal val playerMutex = Mutex()
        // Used only for availability probes. The whole call, including the body, is capped at 3
        // seconds, so an unreachable URL counts as missing quickly.
        internal val probeClient = OkHttpClient.Builder()
            .callTimeout(3, TimeUnit.SECONDS)
            .build()
        // Maps a track key to whether a playable URL was found, and caches negative results as
        // well. Code that reads or writes either this map or urlCache synchronizes on this map.
        // Insertion order lets checkAvailability evict the oldest key first.
        internal val availabilityCache = LinkedHashMap<String, Boolean>()
        // Holds the URL that last worked for a track key. resolveTitle and downloadTrack try this
        // URL before the request's own list.
        internal val urlCache = LinkedHashMap<String, String>()
        private val bufferConfig = AudioAttributes.Builder()
            .setUsage(1)
            .setContentType(2)
            .build()
        // Downloads get longer limits than probes: 10 s to connect, 30 s per read or write, and 2
        // minutes for the whole call.
        private val downloadClient = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .callTimeout(2, TimeUnit.MINUTES)
            .build()
        internal var player: ExoPlayer? = null
        private var preferenceListener: SharedPreferences.OnSharedPreferenceChangeListener? = null
        internal var currentMediaId: String? = null
        private var currentTitle: String? = null
        // pendingKey and pendingUrl hold the last track that requestPlay accepted. releaseUser
        // starts it once nothing blocks playback, and clearPendingSource drops it.
        internal var pendingKey: String? = null
        internal var pendingUrl: String? = null
        internal var activeTrackId: String? = null
        // Counts acquireUser calls not yet matched by releaseUser. While the count is above zero,
        // the player stays paused or silent.
        internal var activeUsers = 0
        // One-shot flag. syncPlayingState sets it when it pauses a running player, and
        // applyPendingFade consumes it to resume that player.
        internal var fadeRequested = false
        // Set by suppressFade and cleared by requestPlay. While it is set, applyPendingFade and
        // releaseUser will not restart playback.
        internal var fadeSuppressed = false
    }

    init {
        registerPreferenceListener()
    }

    /**
     * Locale.ROOT keeps the platform key the same on every device locale. The ROM key is trimmed
     * but keeps its case. For example, " NES " and " Zelda " give the track key "nes/Zelda".
     */
    fun createTitleRequest(platformId: String?, romKey: String?): TitleThemeTrackRequest? {
        val safePlatformId = platformId?.trim()?.lowercase(Locale.ROOT).orEmpty()
        val safeRomKey = romKey?.trim().orEmpty()
        if (safePlatformId.isBlank() || safeRomKey.isBlank()) {
            return null
        }

        // A request is only built when the resolver lists at least one URL. This keeps trackUrls
        // non-empty for every request that comes from here.
        val listedUrls = titleProvider.listPlatformRoms(safePlatformId, safeRomKey)
        if (listedUrls.isEmpty()) {
            return null
        }
        return TitleThemeTrackRequest(
            platformId = safePlatformId,
            romKey = safeRomKey,
            trackKey = "$safePlatformId/$safeRomKey",
            trackUrls = listedUrls
        )
    }

    /**
     * Answers false without any network call when audio is turned off in settings.
     */
    suspend fun urlExists(url: String): Boolean {
        if (!isAudioEnabled()) {
            return false
        }
        return withContext(Dispatchers.IO) {
            // Any exception, including the 3-second timeout or a malformed URL, becomes false.
            // isSuccessful counts only 2xx responses, and use closes the response so the
            // connection is freed.
            runCatching {
                FirebasePerfOkHttpClient.execute(
                    probeClient.newCall(
                        Request.Builder()
                            .url(url)
                            .build()
                    )
                ).use { it.isSuccessful }
            }.getOrDefault(false)
        }
    }

    fun readVolumeSetting(): Float {
        // The stored percentage defaults to 50 and is clamped to 0..100 before scaling. For
        // example, 50 gives 0.5, 150 gives 1.0 and -5 gives 0.
        val value = prefs.getInt(volumeKey, 50)
        return value.coerceIn(0, 100) / 100f
    }

    suspend fun downloadTrack(
        request: TitleThemeTrackRequest,
        out: OutputStream,
        progress: suspend (Float?) -> Unit
    ): Result<Unit> = withContext(Dispatchers.IO) {
        if (!isAudioEnabled()) {
            return@withContext Result.failure(IllegalStateException("Title theme audio is disabled"))
        }

        val key = request.trackKey
        // A URL that worked before goes first. distinct() then drops it from the listed URLs so it
        // is not fetched twice. For example, cached "b" with list [a, b] gives the order [b, a].
        val cachedUrl = synchronized(availabilityCache) { urlCache[key] }
        val candidates = (listOfNotNull(cachedUrl) + request.trackUrls).distinct()
        var lastError: Throwable? = null
        for (url in candidates) {
            var downloaded = false
            try {
                val response = FirebasePerfOkHttpClient.execute(
                    downloadClient.newCall(
                        Request.Builder()
                            .url(url)
                            .get()
                            .build()
                    )
                )
                response.use {
                    if (!it.isSuccessful) {
                        throw IllegalStateException("Download failed with HTTP ${it.code}")
                    }
                    val body = it.body
                        ?: throw IllegalStateException("Download response has no body")
                    // contentLength is -1 when the server sends no length. In that case progress
                    // reports null instead of a fraction.
                    val total = body.contentLength()
                    body.byteStream().use { input ->
                        val buffer = ByteArray(8 * 1024)
                        var totalRead = 0L
                        while (true) {
                            val read = input.read(buffer)
                            if (read == -1) {
                                break
                            }
                            out.write(buffer, 0, read)
                            downloaded = true
                            totalRead += read
                            // Progress is the share of bytes read so far. With total 16384, the
                            // first 8192-byte chunk reports 0.5. The clamp keeps the value at most
                            // 1 if the server sends more bytes than it announced.
                            if (total > 0) {
                                progress((totalRead.toFloat() / total).coerceIn(0f, 1f))
                            } else {
                                progress(null)
                            }
                        }
                    }
                    out.flush()
                }
            } catch (t: Throwable) {
                // A partly written stream cannot be retried with another URL.
                if (downloaded) {
                    return@withContext Result.failure(t)
                }
                // Nothing was written yet, so the next candidate may still succeed. The last error
                // is kept for the final failure.
                lastError = t
                continue
            }
            // Records the URL that worked, so later downloads and resolveTitle try it first.
            synchronized(availabilityCache) {
                availabilityCache[key] = true
                urlCache[key] = url
            }
            progress(1f)
            return@withContext Result.success(Unit)
        }
        // When every candidate fails before writing, the error from the last URL tried is
        // returned.
        Result.failure(lastError ?: IllegalStateException("No title theme audio URL available"))
    }

    private fun ensurePlayer(current: ExoPlayer?): ExoPlayer {
        // Builds a player only when none exists yet. The second argument of setAudioAttributes
        // lets the player handle audio focus itself.
        return current ?: ExoPlayer.Builder(context)
            .build()
            .also {
                it.setAudioAttributes(bufferConfig, true)
                it.repeatMode = 0
            }
    }

    private fun registerPreferenceListener() {
        // The listener lives in the shared companion, so only the first instance registers it.
        // Keeping it in a field holds a strong reference, because SharedPreferences keeps
        // registered listeners only weakly.
        synchronized(TitleThemeAudio::class.java) {
            if (preferenceListener != null) {
                return
            }
            val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, key ->
                when (key) {
                    enabledKey -> {
                        val enabled = prefs.getBoolean(enabledKey, false)
                        enabledState.value = enabled
                        // A true flag fades the player out and pauses it. A false flag goes
                        // through fadeInPlayer, which picks the volume that the other blocks
                        // allow.
                        if (enabled) {
                            scope.launch { playerMutex.withLock { pausePlayer() } }
                        } else {
                            fadeInPlayer()
                        }
                    }
                    // fadeInPlayer reads the new volume setting and ramps the player to it, unless
                    // something holds the player silent.
                    volumeKey -> fadeInPlayer()
                    audioEnabledKey -> {
                        if (!isAudioEnabled()) {
                            clearPendingSource()
                        }
                    }
                }
            }
            prefs.registerOnSharedPreferenceChangeListener(listener)
            preferenceListener = listener
        }
    }

    /**
     * The volume stays at 0 after the pause. Every resume path sets or ramps the volume back to
     * the setting.
     */
    private suspend fun pausePlayer() {
        val current = player ?: return
        if (current.volume > 0f) {
            animateVolume(current, current.volume, 0f, 250)
        }
        current.pause()
    }

    /**
     * Clears the loaded-track markers even when no player exists, so a later playSource never
     * treats an old track as still loaded.
     */
    internal suspend fun stopPlayer() {
        val current = player ?: run {
            currentMediaId = null
            currentTitle = null
            return
        }
        if (current.volume > 0f) {
            animateVolume(current, current.volume, 0f, 250)
        }
        current.stop()
        current.clearMediaItems()
        // After the fade-out, the volume is reset to the setting so the next track starts audible.
        current.setVolume(readVolumeSetting())
        currentMediaId = null
        currentTitle = null
        applyTrackVolume()
    }

    /**
     * Uses steps + 1 volume writes from index 0 to 10, with a delay after each. For 250 ms that is
     * 25 ms per step, about 275 ms in total. For example, fading 0.8 to 0 writes 0.4 at index 5.
     * The last setVolume makes the end value exact.
     */
    private suspend fun animateVolume(player: ExoPlayer, from: Float, to: Float, durationMs: Long) {
        val steps = 10
        val delayMs = maxOf(1L, durationMs / steps)
        for (index in 0..steps) {
            val fraction = index.toFloat() / steps
            player.setVolume(from + (to - from) * fraction)
            delay(delayMs)
        }
        player.setVolume(to)
    }

    internal suspend fun checkAvailability(request: TitleThemeTrackRequest): Boolean {
        val key = request.trackKey
        synchronized(availabilityCache) {
            // A cached answer, true or false, returns at once without any probe.
            availabilityCache[key]?.let { return it }
        }
        var resolvedUrl: String? = null
        var existing = false
        // Probes the URLs in order and stops at the first one that answers. With audio turned off,
        // each probe returns false, so false gets cached.
        for (url in request.trackUrls) {
            if (urlExists(url)) {
                resolvedUrl = url
                existing = true
                break
            }
        }
        synchronized(availabilityCache) {
            // At 400 entries, the earliest-inserted key is removed from both maps. Re-checking a
            // key that already exists does not move it in the order.
            if (availabilityCache.size >= 400) {
                val oldest = availabilityCache.entries.firstOrNull()?.key
                if (oldest != null) {
                    availabilityCache.remove(oldest)
                    urlCache.remove(oldest)
                }
            }
            availabilityCache[key] = existing
            if (existing && resolvedUrl != null) {
                urlCache[key] = resolvedUrl
            } else {
                urlCache.remove(key)
            }
        }
        return existing
    }

    private fun isAudioEnabled(): Boolean {
        return prefs.getBoolean(audioEnabledKey, true)
    }

    fun syncPlayingState() {
        scope.launch {
            playerMutex.withLock {
                val current = player
                if (current == null) {
                    fadeRequested = false
                    return@withLock
                }
                // A player that is only waiting to play, with playWhenReady set, also counts as
                // running. This lets applyPendingFade resume it later.
                if (current.isPlaying || current.playWhenReady) {
                    fadeRequested = true
                    pausePlayer()
                } else {
                    fadeRequested = false
                }
            }
        }
    }

    fun applyPendingFade() {
        scope.launch {
            playerMutex.withLock {
                if (!fadeRequested) {
                    return@withLock
                }
                // The flag is cleared before the checks, so a blocked resume is dropped and not
                // retried later.
                fadeRequested = false
                if (!isAudioEnabled() || fadeSuppressed || enabledState.value || activeUsers > 0) {
                    return@withLock
                }
                val current = player ?: return@withLock
                val target = readVolumeSetting()
                if (!current.isPlaying) {
                    current.playWhenReady = true
                    current.play()
                }
                if (current.volume != target) {
                    animateVolume(current, current.volume, target, 250)
                }
            }
        }
    }

    fun suppressFade() {
        scope.launch {
            playerMutex.withLock {
                // Blocks applyPendingFade and releaseUser from restarting playback until
                // requestPlay runs again.
                fadeSuppressed = true
                fadeRequested = false
                stopPlayer()
            }
        }
    }

    fun clearPendingSource() {
        scope.launch {
            playerMutex.withLock {
                // With nothing pending, a later releaseUser has no track to start.
                pendingKey = null
                pendingUrl = null
                fadeRequested = false
                stopPlayer()
            }
        }
    }

    fun playForRoute(route: MainRoute, platformId: String?) {
        scope.launch {
            // Only a PlatformDetail route yields a track. Any other route, or a ROM with no listed
            // URLs, clears the pending track and stops the player.
            val request = when (route) {
                is MainRoute.PlatformDetail -> createTitleRequest(route.platformId, route.romKey)
                else -> null
            } ?: run {
                clearPendingSource()
                return@launch
            }

            val trackKey = request.trackKey
            // A cached flag, which setTrackEnabled or prepareTrack may have written, is used
            // before any network probe.
            val cachedEnabled = synchronized(availabilityCache) { availabilityCache[trackKey] }
            val hasTitle = cachedEnabled ?: checkAvailability(request)
            if (enabledState.value || hasTitle) {
                // useFallback is true here. Even so, requestPlay only records the track as pending
                // while enabledState is true or a user is active.
                requestPlay(request, true)
            } else {
                clearPendingSource()
            }
        }
    }

    /**
     * Follows the main navigation: on a ROM route the ROM's track keeps playing, on any other
     * route it is dropped. [trackKey] is the route's track argument (TRACK_DETAIL).
     */
    suspend fun showRoute(route: MainRoute, trackKey: String?) = romTrackLoader(trackKey, route, this)

    fun setTrackEnabled(trackKey: String, enabled: Boolean) {
        scope.launch {
            synchronized(availabilityCache) {
                // Records the choice as the track's availability flag. Disabling also forgets the
                // URL that worked for it.
                availabilityCache[trackKey] = enabled
                if (!enabled) {
                    urlCache.remove(trackKey)
                }
            }
            // Disabling a track while enabledState is true turns enabledState off through
            // toggleEnabled, which fades the player back in.
            if (!enabled && enabledState.value) {
                toggleEnabled()
                return@launch
            }
            if (enabledState.value) {
                prepareTrack(trackKey)
            }
        }
    }

    fun requestPlay(request: TitleThemeTrackRequest, useFallback: Boolean) {
        scope.launch {
            playerMutex.withLock {
                // With audio turned off in settings, the pending track is dropped and playback
                // stops instead of starting.
                if (!isAudioEnabled()) {
                    pendingKey = null
                    pendingUrl = null
                    stopPlayer()
                    return@withLock
                }
                // A new request lifts an earlier suppressFade. It also records the track so
                // releaseUser can start it later, even when it does not play now.
                fadeSuppressed = false
                pendingKey = request.trackKey
                pendingUrl = resolveTitle(request)
                // Playback starts right away only when useFallback is set and neither enabledState
                // nor an active user holds it back.
                if (!useFallback || enabledState.value || activeUsers > 0) {
                    return@withLock
                }
                val resolved = resolveTitle(request)
                if (resolved != null) {
                    playSource(request.trackKey, resolved)
                }
            }
        }
    }

    fun prepareTrack(trackKey: String) {
        scope.launch {
            var removed = false
            synchronized(availabilityCache) {
                // Only a cached false is flipped to true. A missing or true entry leaves both the
                // cache and the flag alone.
                if (availabilityCache[trackKey] == false) {
                    availabilityCache[trackKey] = true
                    removed = true
                }
            }
            if (removed && enabledState.value) {
                toggleEnabled()
                return@launch
            }
        }
    }

    fun releaseUser() {
        scope.launch {
            playerMutex.withLock {
                // Floored at zero, so a release with no matching acquire cannot push the count
                // below 0.
                activeUsers = maxOf(0, activeUsers - 1)
                if (!isAudioEnabled() || activeUsers > 0 || enabledState.value || fadeSuppressed) {
                    return@withLock
                }
                val key = pendingKey
                val url = pendingUrl
                // Starts the track that requestPlay recorded, once the last user is released and
                // nothing else holds playback back.
                if (!key.isNullOrBlank() && !url.isNullOrBlank()) {
                    playSource(key, url)
                }
            }
        }
    }

    fun acquireUser() {
        scope.launch {
            playerMutex.withLock {
                activeUsers += 1
                // Only the first acquire, from 0 to 1, pauses the player. For example, two
                // acquires and one release leave the count at 1, so the player stays paused.
                if (activeUsers == 1) {
                    pausePlayer()
                }
            }
        }
    }

    fun fadeInPlayer() {
        scope.launch {
            playerMutex.withLock {
                val current = player ?: return@withLock
                // The target is 0 while enabledState, an active user or the audio setting blocks
                // sound. Otherwise it is the stored volume.
                val target = if (enabledState.value || activeUsers > 0 || !isAudioEnabled()) {
                    0f
                } else {
                    readVolumeSetting()
                }
                // A player that is not playing makes no sound, so the volume is set directly
                // instead of ramped.
                if (!current.isPlaying) {
                    current.setVolume(target)
                    return@withLock
                }
                animateVolume(current, current.volume, target, 150)
            }
        }
    }

    internal suspend fun playSource(mediaId: String, url: String) {
        val current = ensurePlayer(player).also { player = it }
        val volume = readVolumeSetting()
        // The same media id and URL means the track is already loaded. It is only resumed and
        // brought back to volume, with no reload and no restart from the beginning.
        if (mediaId == currentMediaId && url == currentTitle) {
            if (!current.isPlaying) {
                current.playWhenReady = true
                current.play()
            }
            if (current.volume != volume) {
                animateVolume(current, current.volume, volume, 250)
            }
            return
        }
        if (current.isPlaying || current.playbackState != 1) {
            current.stop()
            current.clearMediaItems()
        }
        // The volume is set before prepare so the new track starts at the setting. This matters
        // after a pause has left the volume at 0.
        current.setVolume(volume)
        val mediaItem = MediaItem.Builder()
            .setUri(url)
            .setMediaId(mediaId)
            .build()
        current.setMediaItem(mediaItem)
        current.prepare()
        current.playWhenReady = true
        current.play()
        // Recording these lets a later call for the same track take the resume path above.
        currentMediaId = mediaId
        currentTitle = url
        applyTrackVolume()
    }

    /**
     * Prefers the URL that last worked. Otherwise it uses the first listed URL. The result is null
     * only when neither exists, which cannot happen for requests built by createTitleRequest.
     */
    private fun resolveTitle(request: TitleThemeTrackRequest): String? {
        synchronized(availabilityCache) {
            urlCache[request.trackKey]?.let { return it }
        }
        return request.trackUrls.firstOrNull()
    }

    fun toggleEnabled() {
        // Does nothing while audio is turned off in settings, so enabledState cannot change then.
        if (!isAudioEnabled()) {
            return
        }
        val newValue = !enabledState.value
        // apply() writes to disk in the background. enabledState is set directly so readers see
        // the new value at once.
        prefs.edit()
            .putBoolean(enabledKey, newValue)
            .apply()
        enabledState.value = newValue
        scope.launch {
            if (newValue) {
                playerMutex.withLock { pausePlayer() }
            } else {
                fadeInPlayer()
            }
        }
    }

    /**
     * Changes only the repeat mode. Repeat mode 1 is used when the loaded media id equals
     * activeTrackId, and 0 otherwise, including when no media is loaded.
     */
    internal fun applyTrackVolume() {
        val current = player ?: return
        val mediaId = currentMediaId
        val visible = mediaId != null && mediaId == activeTrackId
        current.repeatMode = if (visible) 1 else 0
    }
}

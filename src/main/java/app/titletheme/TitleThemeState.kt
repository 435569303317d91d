package app.titletheme

import kotlinx.coroutines.sync.Mutex
import okhttp3.OkHttpClient

/**
 * The shared player state of [TitleThemeAudio] as the package's route and track functions
 * (romTrackLoader, trackPrefetcher, trackStateUpdater, ...) read and write it. Callers that change
 * it hold [getPlayerMutex].
 */
internal fun getPlayerMutex(): Mutex = TitleThemeAudio.playerMutex

internal fun getProbeClient(): OkHttpClient = TitleThemeAudio.probeClient

internal val availabilityCache: LinkedHashMap<String, Boolean> get() = TitleThemeAudio.availabilityCache

internal val urlCache: LinkedHashMap<String, String> get() = TitleThemeAudio.urlCache

internal fun getCurrentMediaId(): String? = TitleThemeAudio.currentMediaId

internal fun getPendingKey(): String? = TitleThemeAudio.pendingKey

internal fun setPendingKey(key: String?) {
    TitleThemeAudio.pendingKey = key
}

internal fun getPendingUrl(): String? = TitleThemeAudio.pendingUrl

internal fun setPendingUrl(url: String?) {
    TitleThemeAudio.pendingUrl = url
}

internal fun getActiveTrackId(): String? = TitleThemeAudio.activeTrackId

internal fun setActiveTrackId(trackId: String?) {
    TitleThemeAudio.activeTrackId = trackId
}

internal fun setFadeRequested(requested: Boolean) {
    TitleThemeAudio.fadeRequested = requested
}

internal fun getActiveUsers(): Int = TitleThemeAudio.activeUsers

internal fun isFadeSuppressed(): Boolean = TitleThemeAudio.fadeSuppressed

/** Stops the track that is playing; the pending track stays for a later release. */
internal suspend fun refreshCacheState(owner: TitleThemeAudio) = owner.stopPlayer()

/** Drops the pending track and stops playback, as clearPendingSource does. */
internal suspend fun clearCache(owner: TitleThemeAudio) {
    setPendingKey(null)
    setPendingUrl(null)
    setFadeRequested(false)
    owner.stopPlayer()
}

/** Starts (or resumes) the pending track [key] from [url]. */
internal suspend fun prefetchTrack(owner: TitleThemeAudio, key: String, url: String) = owner.playSource(key, url)

/** Reapplies the repeat mode of the current track after the visible track changed. */
internal fun refreshTrackVolume(owner: TitleThemeAudio) = owner.applyTrackVolume()

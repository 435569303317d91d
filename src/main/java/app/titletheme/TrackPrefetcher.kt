package app.titletheme

import kotlinx.coroutines.sync.withLock

/**
 * Initiates prefetch when state is eligible.
 */
suspend fun trackPrefetcher(
    force: Boolean,
    owner: TitleThemeAudio
) {
    val lock = getPlayerMutex()
    lock.withLock {
        if (force) {
            // Forced path only clears the cache state.
            clearCache(owner)
            return@withLock
        }
        // While any user is active or fade is suppressed, this skips, and the pending key and url
        // stay set for a later call.
        if (getActiveUsers() > 0 || isFadeSuppressed()) return@withLock
        val key = getPendingKey()
        val url = getPendingUrl()
        if (key.isNullOrBlank() || url.isNullOrBlank()) return@withLock
        prefetchTrack(owner, key, url)
    }
}

package app.titletheme

import kotlinx.coroutines.sync.withLock

/**
 * Clears the pending key and its cached entry when the pending key matches [key].
 */
suspend fun cacheEntryRemover(
    key: String,
    owner: TitleThemeAudio
) {
    val lock = getPlayerMutex()
    lock.withLock {
        // Nothing changes unless key is still the pending key.
        if (getPendingKey() != key) return@withLock
        setPendingKey(null)
        setPendingUrl(null)
        // urlCache is changed under the availabilityCache monitor.
        synchronized(availabilityCache) {
            urlCache.remove(key)
        }
        if (getCurrentMediaId() == key) {
            refreshCacheState(owner)
        }
    }
}

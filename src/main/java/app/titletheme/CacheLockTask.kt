package app.titletheme

import kotlinx.coroutines.sync.withLock

/**
 * Runs the cleanup path while holding the player mutex.
 */
private suspend fun cacheLockTask(owner: TitleThemeAudio) {
    // Cleanup is serialized with the other functions that lock getPlayerMutex.
    val lock = getPlayerMutex()
    lock.withLock { clearCache(owner) }
}

package app.titletheme

import kotlinx.coroutines.sync.withLock

/**
 * Sets or clears the active track id, then refreshes the owner's playback state.
 */
suspend fun trackStateUpdater(
    running: Boolean,
    activeTrackId: String,
    owner: TitleThemeAudio
) {
    val lock = getPlayerMutex()
    lock.withLock {
        if (running) {
            setActiveTrackId(activeTrackId)
        } else if (getActiveTrackId() == activeTrackId) {
            setActiveTrackId(null)
        }
        refreshTrackVolume(owner)
    }
}

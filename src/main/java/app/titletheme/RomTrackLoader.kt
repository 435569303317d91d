package app.titletheme

import com.mellemex.uturn.app.mobile.feature.main.MainRoute
import java.util.Locale
import kotlinx.coroutines.sync.withLock

/**
 * Drops a stale rom-specific track once navigation moves away from detail routes.
 */
suspend fun romTrackLoader(
    trackKey: String?,
    route: MainRoute,
    owner: TitleThemeAudio
) {
    val lock = getPlayerMutex()
    lock.withLock {
        // With no current media there is nothing to drop, so nothing changes.
        val currentMediaId = getCurrentMediaId() ?: return@withLock
        // Only the last path segment is compared, case-insensitively: "a/B/Theme" gives "theme".
        val currentKey = currentMediaId.substringAfterLast('/').lowercase(Locale.ROOT)
        val desiredKey = trackKey?.trim()?.lowercase(Locale.ROOT)
        // Routes on which the current track may keep playing.
        val isRomRoute = when (route) {
            MainRoute.ROM_DETAIL,
            MainRoute.ROM_DETAIL_BY_ID,
            MainRoute.UNIFIED_SEARCH -> true
            // Track detail keeps playing only when the trimmed, lowercased requested key equals
            // the current key; a null or blank key never matches.
            MainRoute.TRACK_DETAIL -> !desiredKey.isNullOrBlank() && desiredKey == currentKey
            else -> false
        }
        if (!isRomRoute) {
            // Leaving detail flow drops pending prefetch state.
            setPendingKey(null)
            setPendingUrl(null)
            setActiveTrackId(null)
            setFadeRequested(false)
            refreshCacheState(owner)
        }
    }
}

/*
 * Builds navigation route strings for platform, album and search screens and adds an optional
 * platformId query.
 */
package app.music

import app.zendetix.encodeUrlSegment
import com.mellemex.uturn.app.mobile.feature.music.MusicAlbum
import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

object MusicRoutes {
    fun platformRoute(platform: MusicPlatform) = "platform/${platform.id}/${encodeUrlSegment(platform.title)}"

    fun albumRoute(album: MusicAlbum, platformId: String? = null): String {
        val route = "album/${album.id}/${encodeUrlSegment(album.title)}"
        // A null or blank platformId, such as "  ", leaves the route without a query.
        return if (platformId.isNullOrBlank()) route else "$route?platformId=$platformId"
    }

    /**
     * "p1" gives search?platformId=p1, while null or blank gives plain search.
     */
    fun searchRoute(platformId: String? = null) = platformId
        ?.takeIf { it.isNotBlank() }
        ?.let { "search?platformId=$it" }
        ?: "search"
}

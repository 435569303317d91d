/*
 * Property reference to MusicFeaturedAlbum.albumId. get casts its argument to MusicFeaturedAlbum
 * and returns that id, so other argument types throw.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedAlbum
import kotlin.jvm.internal.PropertyReference1Impl

object AlbumIdAccessor : PropertyReference1Impl(
    MusicFeaturedAlbum::class.java,
    "albumId",
    "getAlbumId()Ljava/lang/String;",
    0
) {
    override fun get(album: Any?): Any? {
        return (album as MusicFeaturedAlbum).albumId
    }
}

/*
 * Property reference to MusicFeaturedTrack.trackId. get casts its argument to MusicFeaturedTrack
 * and returns that id, so other argument types throw.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicFeaturedTrack
import kotlin.jvm.internal.PropertyReference1Impl

object TrackIdAccessor : PropertyReference1Impl(
    MusicFeaturedTrack::class.java,
    "trackId",
    "getTrackId()Ljava/lang/String;",
    0
) {
    override fun get(track: Any?): Any? {
        return (track as MusicFeaturedTrack).trackId
    }
}

/*
 * Property reference to MusicPlatform.id. get casts its argument to MusicPlatform and returns that
 * id, so other argument types throw.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform
import kotlin.jvm.internal.PropertyReference1Impl

object PlatformIdAccessor : PropertyReference1Impl(
    MusicPlatform::class.java,
    "id",
    "getId()Ljava/lang/String;",
    0
) {
    override fun get(platform: Any?): Any? {
        return (platform as MusicPlatform).id
    }
}

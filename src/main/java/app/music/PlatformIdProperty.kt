/*
 * A function object that returns a MusicPlatform's id string.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

private object PlatformIdProperty : (MusicPlatform) -> String {
    override fun invoke(platform: MusicPlatform): String = platform.id
}

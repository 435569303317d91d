/*
 * Binds one platform to a click handler, and invoking it passes that platform to the handler.
 */
package app.music

import com.mellemex.uturn.app.mobile.feature.music.MusicPlatform

class PlatformClickAction(
    private val onClick: (MusicPlatform) -> Unit,
    private val platform: MusicPlatform
) : () -> Unit {
    override fun invoke() {
        onClick(platform)
    }
}

package app.music

import androidx.compose.foundation.background
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/** The palette the seek bar draws with: the music palette of MusicTheme.kt. */
typealias MusicColors = SeekColors

/** The music palette for the seek bar and its time labels; the default is the music theme's. */
val LocalMusicStyle = staticCompositionLocalOf { MusicDefaults.defaultStyle }

/** Tints an album card with its album type's colour; an unknown type leaves it as it is. */
fun Modifier.albumTypeAccent(type: AlbumType?): Modifier =
    if (type == null) this else this.background(type.color.copy(alpha = 0.08f))

/** The music palette as the album type badge reads it. */
object MusicPalette {
    val colors: SeekColors get() = MusicDefaults.defaultStyle
}

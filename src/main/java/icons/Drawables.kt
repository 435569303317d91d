package icons

import com.mellemex.uturn.app.R

/** The drawables the music remix slides show. */
object Drawables {
    val remixPlaceholder: Int = R.drawable.cassette_cover_placeholder
    val remixActive: Int = R.drawable.ic_audio_playback_mode
    val remixInactive: Int = R.drawable.icon_play
}

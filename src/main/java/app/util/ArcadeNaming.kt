package app.util

import com.mellemex.uturn.app.R

/** Drawable ids the shader gallery and the disc manager's rows read by name. */
object ArcadeNaming {
    val compareIcon: Int = R.drawable.ic_compare
    val ic_disc: Int = R.drawable.ic_disc
    val ic_play: Int = R.drawable.ic_play
    val ic_pause: Int = R.drawable.pause_icon
    val ic_retry: Int = R.drawable.ic_retry
}

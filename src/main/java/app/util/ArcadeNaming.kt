package app.util

import com.mellemex.uturn.app.R

/** Drawable ids the shader gallery reads by name. */
object ArcadeNaming {
    val compareIcon: Int = R.drawable.ic_compare
}

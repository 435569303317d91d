package drawables

import com.mellemex.uturn.app.R

/** The drawables the music search filters show. */
object DrawableIds {
    val allPlatforms: Int = R.drawable.ic_platform
    val clearFilters: Int = R.drawable.ic_clear
}

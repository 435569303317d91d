package resources

import com.mellemex.uturn.app.R

/** The Java game card's badge icons, each an R.drawable. */
object DrawableIds {
    val ic_downloaded: Int get() = R.drawable.ic_check
    val ic_file_size: Int get() = R.drawable.size_icon
}

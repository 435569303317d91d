package app.updateresources

import com.mellemex.uturn.app.R

/** String ids of the core update notification. */
object CoreUpdateStrings {
    val updateTitle: Int get() = R.string.core_update_title
    val updateText: Int get() = R.string.core_update_text
}

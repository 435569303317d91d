package drawables

import com.mellemex.uturn.app.R

/** The drawables the touch-skin store's detail page shows (actions and meta rows). */
object Drawables {
    val icActivate: Int = R.drawable.ic_activate
    val icAuthor: Int = R.drawable.ic_author
    val icCheck: Int = R.drawable.ic_check
    val icController: Int = R.drawable.ic_controller
    val icDeactivate: Int = R.drawable.ic_deactivate
    val icDelete: Int = R.drawable.ic_delete
    val icDownload: Int = R.drawable.ic_download
    val icRetry: Int = R.drawable.ic_retry
    val icSize: Int = R.drawable.ic_size
    val icUpdate: Int = R.drawable.ic_update
    val icVersion: Int = R.drawable.ic_version
}

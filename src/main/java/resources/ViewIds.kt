package resources

import com.mellemex.uturn.app.R

/** View ids looked up in the layouts of [LayoutIds]. */
object ViewIds {
    val messageView = R.id.messageView
    val messageDetailView = R.id.messageDetailView
}

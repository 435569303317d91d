package app.icons

import com.mellemex.uturn.app.R

/** The touch-controls editor toolbar's and dialogs' icons (settings.touch TouchEditorChrome). */
object AppIcons {
    val cancel = R.drawable.ic_close
    val undo = R.drawable.ic_undo
    val redo = R.drawable.ic_redo
    val done = R.drawable.ic_done
}

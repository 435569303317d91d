package app.strings

import com.mellemex.uturn.app.R

/** The touch-controls editor toolbar's labels (settings.touch TouchEditorCommandToolbar). */
object AppStrings {
    val cancel = R.string.cancel
    val undo = R.string.undo
    val redo = R.string.redo
    val done = R.string.done
}

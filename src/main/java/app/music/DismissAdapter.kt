/*
 * A function object that, when invoked, calls dismiss with the held focusManager and onDismiss.
 */
package app.music

import androidx.compose.ui.focus.FocusManager

private class DismissAdapter(
    private val focusManager: FocusManager,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() { dismiss(focusManager, onDismiss) }
}

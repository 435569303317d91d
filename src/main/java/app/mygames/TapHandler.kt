/*
 * Handles taps on a pointer input region. A tap while the title is blank clears focus, shows an
 * anchored menu and collapses the expanded state, while a tap while the title holds text only
 * empties it.
 */
package app.mygames

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import android.app.Activity
import android.view.View
import androidx.compose.runtime.MutableState

internal class TapHandler(
    private val item: FocusManager,
    private val activity: Activity,
    private val view: View,
    private val titleState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(
            onTap = {
                if (titleState.value.isBlank()) {
                    // Passing true forces focus to clear, so the menu appears without an active
                    // text field holding focus.
                    item.clearFocus(true)
                    showAnchoredMenu(activity, view)
                    expandedState.value = false
                } else {
                    // Focus and expansion stay as they are here, so a second tap is needed to
                    // reach the menu branch.
                    titleState.value = ""
                }
            }
        )
    }
}

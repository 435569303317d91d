/*
 * Wraps the layout reset as a ()->Unit object that passes its held control states, layout and
 * selection to resetCurrentLayout on each call.
 */
package app.gamemenu

import androidx.compose.runtime.MutableState

class ResetCurrentLayoutAction(
    private val controls:       Map<String, MutableState<Ps2TouchControlState>>,
    private val layoutState:    MutableState<TouchControlLayout>,
    private val selectionState: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        resetCurrentLayout(controls, layoutState, selectionState)
    }
}

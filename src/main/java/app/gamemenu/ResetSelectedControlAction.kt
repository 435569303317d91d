/*
 * Wraps the selected-control reset as a ()->Unit object that passes its held selection, layout and
 * controls to resetSelectedControl on each call.
 */
package app.gamemenu

import androidx.compose.runtime.MutableState

class ResetSelectedControlAction(
    private val selectionState: MutableState<String?>,
    private val layoutState:    MutableState<TouchControlLayout>,
    private val controls:       Map<String, MutableState<Ps2TouchControlState>>,
) : () -> Unit {
    override fun invoke() {
        resetSelectedControl(selectionState, layoutState, controls)
    }
}

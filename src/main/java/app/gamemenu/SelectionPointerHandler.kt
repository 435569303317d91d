/*
 * Reports taps on one touch control by passing the control's config name to onSelect. Unlike the
 * drag handler, it changes no scale or offset state.
 */
package app.gamemenu

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class SelectionPointerHandler(
    private val onSelect: (String) -> Unit,
    private val state:    Ps2TouchControlState,
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures(onTap = { onSelect(state.spec.configName) })
    }
}

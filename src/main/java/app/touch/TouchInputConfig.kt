package app.touch

import androidx.compose.runtime.staticCompositionLocalOf

/** How the touch controls take input: as the editor's (no input to the core) and whether they vibrate. */
data class TouchInputConfig(val editing: Boolean = false, val vibrationEnabled: Boolean = false) {
    companion object {
        fun forEditing(editing: Boolean) = TouchInputConfig(editing = editing)
    }
}

val LocalTouchInputConfig = staticCompositionLocalOf { TouchInputConfig() }

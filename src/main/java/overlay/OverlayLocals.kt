package overlay

import androidx.compose.runtime.staticCompositionLocalOf

/** True while the controls are drawn as the in-game touch overlay. */
val LocalTouchOverlayActive = staticCompositionLocalOf { false }

/** True while the controls are drawn inside the touch controls editor. */
val LocalTouchEditorActive = staticCompositionLocalOf { false }

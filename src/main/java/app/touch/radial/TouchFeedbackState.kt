package app.touch.radial

import androidx.compose.runtime.staticCompositionLocalOf

/** The press feedback the game screen hands to its menu button. */
class TouchFeedbackState

val LocalTouchFeedbackState = staticCompositionLocalOf { TouchFeedbackState() }

package app.haptics

/** The touch controls' haptic setting under the name the game screen uses. */
typealias HapticFeedbackMode = app.input.HapticMode

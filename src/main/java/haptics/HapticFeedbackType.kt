package haptics

/** The touch controls' haptic setting under the name the PS2 overlay content uses. */
typealias HapticFeedbackType = app.input.HapticMode

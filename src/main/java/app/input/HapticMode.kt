package app.input

/** When a touch control vibrates: never, on press, or on press and on release. */
enum class HapticMode {
    NONE,
    PRESS,
    PRESS_RELEASE,
}

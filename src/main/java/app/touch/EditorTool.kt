package app.touch

/** What a drag in the touch-controls editor changes on the selected control. */
enum class EditorTool {
    MOVE,
    SCALE,
    OPACITY,
    SPACING,
    TOUCH_AREA,
}

package app.gamemenu

/**
 * What dragging a control does in the PS2 touch editor: move it or resize it.
 */
enum class DragMode {
    MOVE,
    RESIZE,
}

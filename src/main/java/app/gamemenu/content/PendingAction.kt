package app.gamemenu.content

/**
 * The DS screen-layout editor's active tool; NONE when no tool is selected.
 */
enum class PendingAction {
    NONE,
    WIDTH,
    ALIGN_HORIZONTAL,
    ALIGN_VERTICAL,
}

package app.gamemenu

/**
 * Tools of the PSP touch-layout editor: move a control, scale it, or change button spacing.
 */
enum class EditTool {
    MOVE,
    SCALE,
    SPACING,
}

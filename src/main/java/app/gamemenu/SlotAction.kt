package app.gamemenu

/**
 * What tapping a save slot does: save, ask before overwriting, load, or nothing.
 */
enum class SlotAction {
    Save,
    RequestOverwrite,
    Load,
    None,
}

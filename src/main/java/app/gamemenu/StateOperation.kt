package app.gamemenu

/** The state operation the PSP menu reports as running; undoing a save or a load restores the earlier state. */
enum class StateOperation {
    SAVE,
    LOAD,
    RESTORE,
}

package app.pelvelin.input

/**
 * The bridge operation the Dreamcast menu is waiting on; the menu is busy while one runs.
 */
enum class MenuOperation {
    LOAD_SLOTS,
    SAVE_STATE,
    LOAD_STATE,
    CHANGE_DISC,
}

package ui

/**
 * Pages of the embedded PS2 menu.
 */
enum class MenuPage {
    MAIN,
    SAVE,
    LOAD,
    DISC,
}

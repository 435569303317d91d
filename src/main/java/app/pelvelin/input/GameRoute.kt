package app.pelvelin.input

/**
 * Pages of the Dreamcast in-game menu.
 */
enum class GameRoute {
    MAIN,
    SAVE,
    LOAD,
    DISC,
}

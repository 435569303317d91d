package app.gamemenu

/**
 * Pages of the PSP in-game menu.
 */
enum class GameMenuScreen {
    MAIN,
    SAVE,
    LOAD,
    CHEATS,
    TOUCH_CONTROLS,
}

package app.pelvelin.input

/**
 * Pages of the Dreamcast in-game menu.
 */
enum class GameRoute {
    MAIN,
    SAVE,
    LOAD,
    DISC,
    ;

    /** The page's route in a navigation graph (addContentRoute, navigateToRoute). */
    val id: String get() = name
}

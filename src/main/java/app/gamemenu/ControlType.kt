package app.gamemenu

/**
 * Kinds of PSP touch controls, one per slot of the control layout.
 */
enum class ControlType {
    FACE,
    DPAD,
    LEFT_STICK,
    RIGHT_STICK,
    START,
    SELECT,
    L1,
    R1,
    MENU,
    FAST_FORWARD,
    QUICK_SAVE,
    QUICK_LOAD,
}

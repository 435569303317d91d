package app.pelvelin.input

/**
 * The Dreamcast menu's settings categories, in the order their rails are shown.
 */
enum class SettingsRail {
    GENERAL,
    GRAPHICS,
    AUDIO,
    ADVANCED,
}

package app.gamemenu

/**
 * Which cheats the libretro cheats page lists.
 */
enum class CheatFilter {
    All,
    Enabled,
    Favorites,
}

/**
 * Which cheats the PSP cheats page lists.
 */
enum class CheatFilter2 {
    ALL,
    ENABLED,
    FAVORITES,
}

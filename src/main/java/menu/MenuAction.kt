package menu

/** The pages the libretro in-game menu opens from its rows. */
enum class MenuAction { SAVE, LOAD, CHEATS }

package app.gamemenu

/** Pages of the PS2 in-game menu. */
enum class PS2GameMenuRoute { MAIN }

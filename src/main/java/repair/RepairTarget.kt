package repair

/** What a failed game start asks to repair before the game is launched again. */
enum class RepairTarget { GAME_CACHE, CORE_BINARY }

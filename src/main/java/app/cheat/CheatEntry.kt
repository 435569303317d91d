package app.cheat

/**
 * One libretro cheat as stored in the game's cheat file: its position, label, code and switch.
 */
data class CheatEntry(
    val index: Int,
    val description: String,
    val code: String,
    val enabled: Boolean,
)

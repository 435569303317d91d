package library

import app.systems.GameSystem

/**
 * A console as the local game manager lists it, named like [GameSystem]: the systems whose games it
 * holds. MAME 2003-Plus also holds the FBNeo games, as the storage overview counts them together.
 */
data class MetaSystemId(val system: GameSystem) {
    val games: List<GameSystem>
        get() = if (system == GameSystem.MAME2003PLUS) listOf(system, GameSystem.FBNEO) else listOf(system)

    companion object {
        fun valueOf(name: String): MetaSystemId = MetaSystemId(GameSystem.valueOf(name))

        fun values(): List<MetaSystemId> = GameSystem.values().map(::MetaSystemId)
    }
}

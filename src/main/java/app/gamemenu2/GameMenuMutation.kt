package app.gamemenu2

sealed interface GameMenuMutation {
    data class Entries(val entries: List<GameMenuStateEntry>) : GameMenuMutation
}

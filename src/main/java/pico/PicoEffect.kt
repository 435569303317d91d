package pico

import app.model.Game
import mvi.MviEffect

/** One-off events of the PICO screen. */
sealed interface PicoEffect : MviEffect {
    /** Opens an installed cart's library entry. */
    data class ShowGame(val game: Game) : PicoEffect
}

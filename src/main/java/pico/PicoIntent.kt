package pico

import mvi.MviIntent

/** What the PICO screen asks [CoreUpdateViewModel] to do. */
sealed interface PicoIntent : MviIntent {
    /** The screen opened: load the catalogue. */
    data object Enter : PicoIntent

    /** The screen left the composition. */
    data object Leave : PicoIntent

    data object Load : PicoIntent

    data object Refresh : PicoIntent

    data class Open(val game: PicoGame) : PicoIntent

    data class Download(val game: PicoGame) : PicoIntent

    data object Cancel : PicoIntent

    data class Install(val game: PicoGame) : PicoIntent

    data object Retry : PicoIntent
}

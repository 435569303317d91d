package app.settings.bios

import mvi.MviIntent

/** What the BIOS screen asks of its view model: Load starts the one-time detection. */
sealed interface ArcadeNaming : MviIntent {
    data object Load : ArcadeNaming
}

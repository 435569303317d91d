package app.music

import mvi.MviEffect

/** One-off effects of the album screen's view model. */
sealed interface MusicEffect : MviEffect {
    /** Show the string resource [message] briefly. */
    data class Message(val message: Int) : MusicEffect
}

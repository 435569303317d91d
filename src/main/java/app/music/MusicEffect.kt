package app.music

/** One-off effects of the album screen's view model. */
sealed interface MusicEffect {
    /** Show the string resource [message] briefly. */
    data class Message(val message: Int) : MusicEffect
}

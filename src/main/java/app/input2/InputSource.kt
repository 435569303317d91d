package app.input2

/** A source of the game's input; [State] is how it stands (a LAN peer that is [State.Connected]). */
interface InputSource {
    sealed interface State {
        data object Connected : State
    }
}

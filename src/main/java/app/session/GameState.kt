package app.session

import com.mellemex.touchinput.radial.settings.TouchControllerID

/** What the game screen runs: the touch controllers on screen. */
data class GameState(val touchControllers: Set<TouchControllerID>) {
    companion object {
        val Idle = GameState(emptySet())
    }
}

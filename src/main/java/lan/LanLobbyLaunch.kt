package lan

import kotlinx.coroutines.CancellationException
import timber.log.Timber

/**
 * Runs the lobby's game launch. When the game does not start (the launch answers false or fails)
 * the LAN session [sessionId] the lobby joined is given up through [discard], so the other player
 * is not left waiting; a solo launch (no session) has nothing to give up. Returns whether the game
 * started.
 */
suspend fun onMessage(sessionId: String?, discard: (String) -> Unit, launch: suspend () -> Boolean): Boolean {
    val started = try {
        launch()
    } catch (e: CancellationException) {
        sessionId?.let(discard)
        throw e
    } catch (e: Exception) {
        Timber.w(e, "LAN lobby launch failed")
        false
    }
    if (!started) sessionId?.let(discard)
    return started
}

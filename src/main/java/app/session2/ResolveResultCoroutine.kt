package app.session2

import app.launch2.TimeLockState
import app.model.Game

suspend fun GameInteractor.resolveResult(game: Game): TimeLockState {
    val initial = sessionTimeMonitor.resolveForGame(game)
    if (initial !is TimeLockState.Locked) return initial
    // Only a Locked result triggers a trusted-time refresh. The second resolve is returned
    // whatever its state.
    sessionTimeMonitor.refreshTrustedTime()
    return sessionTimeMonitor.resolveForGame(game)
}

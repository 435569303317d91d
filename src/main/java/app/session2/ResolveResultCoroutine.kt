package app.session2

import app.launch2.TimeLockState
import app.model.Game

suspend fun GameInteractor.resolveResult(game: Game): TimeLockState {
    val initial = sessionTimeMonitor.resolveForGame(game)
    if (initial !is TimeLockState.VerificationRequired) return initial
    // Only an unverified release time triggers a trusted-time refresh. The second resolve is returned
    // whatever its state.
    sessionTimeMonitor.refreshTrustedTime()
    return sessionTimeMonitor.resolveForGame(game)
}

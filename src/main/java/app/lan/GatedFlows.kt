package app.lan

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

/**
 * Combines two Boolean flows (AND them together) and, while the result
 * is `true`, re-emits `true` every 5 seconds.
 */
fun combineWithEnabled(
    foreground: Flow<Boolean>,
    enabled: Flow<Boolean>,
): Flow<Boolean> {
    // distinctUntilChanged keeps repeated equal values from restarting the heartbeat, and
    // transformLatest cancels the running heartbeat whenever the combined value changes.
    return combine(foreground, enabled) { f, e -> f && e }
        .distinctUntilChanged()
        .transformLatest { isEnabled ->
            emitAll(heartbeatFlow(isEnabled))
        }
}

/**
 * True when [isGated] is set and either [wasGated] is clear or
 * [autoLaunched] is set.
 */
fun isGated(
    isGated: Boolean,
    wasGated: Boolean,
    autoLaunched: Boolean,
): Boolean =
    isGated && (!wasGated || autoLaunched)

private fun heartbeatFlow(enabled: Boolean) = flow {
    emit(enabled)
    // false is emitted once and the flow completes; true repeats every 5000 ms until cancelled.
    if (!enabled) return@flow
    delay(5000)
    while (true) {
        emit(true)
        delay(5000)
    }
}

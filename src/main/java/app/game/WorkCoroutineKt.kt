package app.game

import java.util.concurrent.CancellationException

// Runs the work and hands any failure to onFailure; cancellation is always rethrown.
suspend fun runWorkAndReport(
    work: suspend () -> Unit,
    onFailure: (Exception) -> Unit
) {
    try {
        work()
    } catch (cancelled: CancellationException) {
        // This catch must come before the Exception one, or cancellation would reach onFailure
        // instead of propagating.
        throw cancelled
    } catch (failure: Exception) {
        onFailure(failure)
    }
}

// Each step still runs when an earlier one throws.
fun runCleanupInOrder(
    cancelWork: () -> Unit,
    removeForeground: () -> Unit,
    stopService: () -> Unit
) {
    try {
        cancelWork()
    } finally {
        try {
            removeForeground()
        } finally {
            // An exception thrown here replaces any thrown by the earlier steps.
            stopService()
        }
    }
}

/*
 * Runs as a queued view event, reads the current and available disks, and resumes the waiting
 * coroutine with them as a DiskState.
 */
package com.mellemex.uturn.app.shared.game

import com.pelreno.libretrodroid.GLRetroView
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class DiskStateCallback(
    private val continuation: CancellableContinuation<BaseGameActivity.DiskState>,
    private val view: GLRetroView,
) : Runnable {
    override fun run() {
        // Skips querying the view when the waiting coroutine was cancelled before this event ran.
        if (!continuation.isActive) return
        try {
            continuation.resume(
                BaseGameActivity.DiskState(
                    currentDisk = view.getCurrentDisk(false),
                    availableDisks = view.getAvailableDisks(false),
                ),
            )
        } catch (error: Throwable) {
            // An error from reading the disks reaches the suspended caller instead of being thrown
            // inside the queued event.
            continuation.resumeWithException(error)
        }
    }
}

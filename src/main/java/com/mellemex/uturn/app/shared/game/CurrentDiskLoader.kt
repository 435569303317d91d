/*
 * Suspends until the GL view's event queue reports the current disk state, by queueing a
 * DiskStateCallback that resumes this coroutine.
 */
package com.mellemex.uturn.app.shared.game

import com.pelreno.libretrodroid.GLRetroView
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

internal class CurrentDiskLoader(private val view: GLRetroView) {
    /**
     * If queueing itself throws, the error resumes the coroutine, so the caller gets the failure
     * instead of waiting forever.
     */
    internal suspend fun load(): BaseGameActivity.DiskState = suspendCancellableCoroutine { continuation ->
        try {
            view.queueEvent(DiskStateCallback(continuation, view))
        } catch (error: Throwable) {
            continuation.resumeWithException(error)
        }
    }

}

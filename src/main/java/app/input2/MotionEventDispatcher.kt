/*
 * Batches coordinates for up to four pointer slots under one lock and hands them to LibretroDroid
 * on the GL thread. onPointerMotion records the latest coordinates and queues at most one flush
 * runnable, and flushEvents sends and clears every pressed slot. syncPointers re-arms moved slots
 * at the origin, or resets all state when the view is gone.
 */
package app.input2

import com.pelreno.libretrodroid.GLRetroView
import com.pelreno.libretrodroid.LibretroDroid

/**
 * Collects per-pointer motion under a lock and flushes pending pointers
 * to libretro on the GL thread through a single queued event.
 */
internal class MotionEventDispatcher(
    private val viewProvider: () -> GLRetroView?,
) {
    private companion object {
        private const val ACTION_UP = 0
        private const val MAX_POINTERS = 4
    }

    private val lock = Any()
    private val pointerStates = Array(MAX_POINTERS) { PointerState() }
    /**
     * True while a flush runnable is queued; it is cleared only inside flushEvents or when
     * syncPointers finds no view.
     */
    private var eventQueued = false
    private val flushEvents = Runnable { flushEvents() }

    fun syncPointers() {
        val view = viewProvider()
        var shouldQueueFlush = false
        synchronized(lock) {
            // With no view, every slot and the queued flag are cleared, so stale coordinates are
            // not flushed later.
            if (view == null) {
                pointerStates.forEach { state ->
                    state.axisX = 0f
                    state.axisY = 0f
                    state.pressed = false
                    state.moved = false
                }
                eventQueued = false
                return@synchronized
            }

            // Pointers that have moved and already been flushed are reset to the origin and sent
            // again on the next flush.
            pointerStates.forEach { state ->
                if (state.moved && !state.pressed) {
                    state.axisX = 0f
                    state.axisY = 0f
                    state.pressed = true
                }
            }

            // Only one runnable is queued per batch, and queueEvent is called after the lock is
            // released.
            if (!eventQueued && pointerStates.any { it.pressed }) {
                eventQueued = true
                shouldQueueFlush = true
            }
        }

        if (shouldQueueFlush && view != null) {
            view.queueEvent(flushEvents)
        }
    }

    fun onPointerMotion(index: Int, x: Float, y: Float) {
        val view = viewProvider() ?: return
        // Indices outside 0..3, including negative ones, skip batching and go straight to the
        // view.
        if (index !in pointerStates.indices) {
            view.sendMotionEvent(index, x, y)
            return
        }

        var shouldQueueFlush = false
        synchronized(lock) {
            val state = pointerStates[index]
            state.axisX = x
            state.axisY = y
            state.pressed = true
            state.moved = true

            // Example: motion on slot 1 to (5, 7) and then to (6, 8) before the flush queues one
            // runnable and sends only (6, 8).
            if (!eventQueued) {
                eventQueued = true
                shouldQueueFlush = true
            }
        }

        if (shouldQueueFlush) {
            view.queueEvent(flushEvents)
        }
    }

    fun flushEvents() {
        synchronized(lock) {
            pointerStates.forEachIndexed { index, state ->
                if (state.pressed) {
                    state.pressed = false
                    LibretroDroid.onMotionEvent(ACTION_UP, index, state.axisX, state.axisY)
                }
            }
            eventQueued = false
        }
    }

    class PointerState {
        var axisX = 0f
        var axisY = 0f
        var pressed = false
        var moved = false
    }
}

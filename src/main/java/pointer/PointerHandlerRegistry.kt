/*
 * Routes pointer records to registered handlers by hit-testing their laid-out bounds, rescales
 * each pointer into the handler's rect, and lets each handler turn its pointers into a
 * PointerContribution. Each handler's state lives in a HandlerState that is reachable both by
 * handler and by the id of the gesture record the handler last returned. As a result, later moves
 * of a captured pointer reach the same handler even outside its bounds. processEvents folds every
 * handler's result into one combined contribution. updateRelativeEvents drives only handlers
 * touched now or on the previous call and pushes each result to the controller. updateBounds must
 * run for a handler before pointers can hit it.
 */
package pointer

import geometry.scaleToRect
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.runtime.mutableStateOf
import buttons.ButtonIndex
import buttons.ButtonKey
import buttons.SimulatedButtonControl
import buttons.SimulatedControl
import contribution.PointerContribution
import gesture.PointerInputHandler
import gesture.PointerRecord
import gesture.RelativePointerHandler

class PointerHandlerRegistry(val controller: PointerController) {
    val stateHolder = mutableStateOf(PointerContribution())
    /**
     * Result of the last processEvents call; unregisterHandler compares it with an empty
     * contribution to decide whether a refresh is needed.
     */
    var lastContribution = PointerContribution()
        private set
    /**
     * mutableMapOf keeps insertion order, so handlers run and win hit tests in registration order.
     */
    val handlers         = mutableMapOf<PointerInputHandler, HandlerState>()
    /**
     * Maps the id of each handler's current startDragGesture record to that handler; entries are
     * swapped whenever a handler returns a record with a different id.
     */
    val handlersById     = mutableMapOf<Long, HandlerState>()
    /**
     * Handlers that received pointers on the previous updateRelativeEvents call.
     */
    val previousRelativeHandlers = linkedSetOf<HandlerState>()
    val removedHandlers = linkedSetOf<HandlerState>()
    val activeHandlers = linkedSetOf<HandlerState>()
    var changeListener: ((PointerContribution) -> Unit)? = null
    var mode: ManifestAsset = ManifestAsset.LEGACY

    fun getSourceNode(id: Int) = controller.getSourceNode(id)
    fun getTargetNode(id: Int) = controller.getTargetNode(id)
    fun getCoordinates(id: Int) = controller.getCoordinates(id)

    data class HandlerState(
        val pointerHandler: PointerInputHandler,
        var startDragGesture: PointerRecord? = null,
        var rect: Rect = Rect.Zero,
        var touchRect: Rect = Rect.Zero,
        var positioned: Boolean = false,
        val data: Any? = null,
        val relativePointers: MutableList<PointerRecord> = ArrayList(2),
        var contribution: PointerContribution = PointerController.emptyContribution()
    ) {
        // Identity equality keeps states with equal fields distinct, and keeps their hash stable
        // while the mutable fields change inside the maps and linked sets.
        override fun equals(other: Any?): Boolean = this === other
        override fun hashCode(): Int = System.identityHashCode(this)
    }

    fun registerHandler(
        pointerHandler: PointerInputHandler,
        data: Any? = null
    ) {
        // Registering the same handler again replaces its state, dropping its bounds and
        // positioned flag until updateBounds runs again.
        handlers[pointerHandler] = HandlerState(
            pointerHandler = pointerHandler,
            data = data
        )
    }

    /**
     * Runs every handler with no pointers but its current gesture, so handlers can end or
     * recompute without new input.
     */
    fun refreshEvents(): PointerContribution =
        processEvents(emptyList<PointerRecord>())


    /**
     * Registrations and the bounds stored in each state are kept; clearBounds is only forwarded to
     * the controller.
     */
    fun resetState(clearBounds: Boolean = true) {
        handlersById.clear()
        previousRelativeHandlers.clear()
        removedHandlers.clear()
        activeHandlers.clear()
        handlers.values.forEach { state ->
            state.relativePointers.clear()
            state.startDragGesture = null
            state.contribution = PointerController.emptyContribution()
        }
        controller.resetState(clearBounds)
    }

    fun unregisterHandler(pointerHandler: PointerInputHandler) {
        val removed = handlers.remove(pointerHandler) ?: return
        // Drops every pointer id captured by this state, so later pointers with those ids fall
        // back to hit testing.
        handlersById.entries.removeAll { it.value === removed }
        previousRelativeHandlers.remove(removed)
        removedHandlers.remove(removed)
        activeHandlers.remove(removed)
        controller.removeHandler(removed)
        // Recomputes without the removed handler only when the last result was non-empty, and
        // never in LOW_LATENCY mode.
        if (mode != ManifestAsset.LOW_LATENCY && lastContribution != PointerContribution())
            changeListener?.invoke(refreshEvents())
    }

    fun processEvents(eventPointers: List<PointerRecord>): PointerContribution {
        // reset relative pointer records
        for (handler in handlers.values) handler.relativePointers.clear()
        // update relative positions
        for (pointer in eventPointers) {
            // A captured pointer goes to its owner even outside its rect; otherwise hit testing
            // picks a handler, and pointers hitting none are dropped.
            val state = handlersById[pointer.id] ?: findStateByPointerId(pointer.position) ?: continue
            state.relativePointers += PointerRecord(
                id = pointer.id,
                position = scaleToRect(pointer.position, state.rect),
                pressed = pointer.pressed,
            )
        }
        // handle events
        var contribution = PointerContribution()
        // The contribution is threaded through the loop: each handler receives the combined result
        // of the earlier ones and returns the new total.
        for (handler in handlers.values) {
            val existingGesture = handler.startDragGesture
            val handlerResult =
                handler.pointerHandler.handle(handler.relativePointers, contribution, existingGesture, handler.data)
            // If the gesture id changes from 3 to 5, id 3 is unmapped and 5 maps here; returning
            // null releases the pointer.
            if (existingGesture?.id != handlerResult.record?.id) {
                existingGesture?.let { handlersById.remove(it.id) }
                handlerResult.record
                    ?.let { handlersById[it.id] = handler }
            }
            handler.startDragGesture = handlerResult.record
            contribution = handlerResult.contribution
            // In SHADOW mode the running total is pushed to the controller after each handler.
            if (mode == ManifestAsset.SHADOW)
                controller.applyContribution(handler, contribution)
        }
        lastContribution = contribution
        return contribution
    }

    fun updateRelativeEvents(eventPointers: List<PointerRecord>) {
        activeHandlers.clear()
        removedHandlers.clear()
        // Handlers touched last time start as removal candidates, so they get one more call with
        // no pointers to finish their gestures.
        for (handler in previousRelativeHandlers) {
            handler.relativePointers.clear()
            removedHandlers += handler
        }
        previousRelativeHandlers.clear()
        for (pointer in eventPointers) {
            val state = handlersById[pointer.id] ?: findStateByPointerId(pointer.position) ?: continue
            activeHandlers += state
            previousRelativeHandlers += state
            // Touched again this round, so this state is not a removal candidate.
            removedHandlers -= state
            state.relativePointers += PointerRecord(
                pointer.id,
                scaleToRect(pointer.position, state.rect),
                pointer.pressed,
            )
        }
        // The active set is handlers touched now plus those touched last time but not now.
        activeHandlers += removedHandlers
        for (handler in activeHandlers) {
            val existingGesture = handler.startDragGesture
            val pointerHandler = handler.pointerHandler
            // Relative handlers receive the controller and their own state, return only a gesture,
            // and store no contribution.
            if (pointerHandler is RelativePointerHandler) {
                val animationHandlerGesture = pointerHandler.handleRelative(
                    handler.relativePointers, existingGesture, handler.data, controller, handler
                )
                if (existingGesture?.id != animationHandlerGesture?.id) {
                    existingGesture?.let { handlersById.remove(it.id) }
                    animationHandlerGesture
                        ?.let { handlersById[it.id] = handler }
                }
                handler.startDragGesture = animationHandlerGesture
                continue
            }

            // Each handler starts from an empty contribution here, unlike the chained total in
            // processEvents.
            val handlerResult =
                handler.pointerHandler.handle(
                    handler.relativePointers, PointerController.emptyContribution(), existingGesture, handler.data,
                )
            if (existingGesture?.id != handlerResult.record?.id) {
                existingGesture?.let { handlersById.remove(it.id) }
                handlerResult.record
                    ?.let { handlersById[it.id] = handler }
            }
            handler.startDragGesture = handlerResult.record
            handler.contribution = handlerResult.contribution
            // Apply the contribution immediately, regardless of mode.
            controller.applyContribution(handler, handlerResult.contribution)
        }
    }

    fun applySimulatedControls(
        simulatedControlIds: Set<SimulatedControl>,
        inputState: PointerContribution,
        simulatedInputState: PointerContribution,
    ): PointerContribution {
        var result = inputState
        // Each listed control overwrites one value of inputState with the matching value from
        // simulatedInputState; every other value passes through unchanged.
        for (controlId in simulatedControlIds) {
            result = when (controlId) {
                is ButtonKey ->
                    result.withKeyValue(
                        controlId.key,
                        simulatedInputState.keyValue(controlId.key),
                    )
                is SimulatedButtonControl ->
                    result.withButtonValue(
                        controlId.index,
                        simulatedInputState.buttonValue(controlId.index),
                    )
                is ButtonIndex ->
                    result.withAxisValue(
                        controlId.index,
                        simulatedInputState.axisValue(controlId.index),
                    )
            }
        }
        return result
    }

    fun updateBounds(pointerHandler: PointerInputHandler, rect: Rect, paddingPx: Float) {
        val state = handlers[pointerHandler] ?: return
        // Negative padding counts as zero, so touchRect is never smaller than rect. For example,
        // rect (10,10,50,50) with padding 8 gives (2,2,58,58).
        val padding = paddingPx.coerceAtLeast(0f)
        state.rect = rect
        state.touchRect = Rect(
            left = rect.left - padding,
            top = rect.top - padding,
            right = rect.right + padding,
            bottom = rect.bottom + padding,
        )
        state.positioned = true
    }

    /**
     * Exact rect hits are searched first, so a neighbour's padding cannot take a pointer that lies
     * inside another handler's rect.
     */
    fun findStateByPointerId(position: Offset): HandlerState? =
        handlers.values.firstOrNull { state -> state.positioned && state.rect.contains(position) }
            ?: handlers.values.firstOrNull { state -> state.positioned && state.touchRect.contains(position) }
}

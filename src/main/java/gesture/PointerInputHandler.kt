package gesture

import androidx.compose.ui.geometry.Offset
import contribution.PointerContribution
import pointer.PointerController
import pointer.PointerHandlerRegistry

/** One pointer as a handler sees it: its id, its position (relative to the handler's rect once routed) and whether it is down. */
data class PointerRecord(
    val id: Long,
    val position: Offset,
    val pressed: Boolean,
)

/** What a handler returns for one frame: the pointer it now tracks (null when none) and the contribution so far. */
data class HandlerResult(
    val record: PointerRecord?,
    val contribution: PointerContribution,
)

/** A touch control on the pad: turns the pointers routed to it into its share of the pad's input. */
interface PointerInputHandler {
    fun handle(
        pointers: List<PointerRecord>,
        contribution: PointerContribution,
        gesture: PointerRecord?,
        data: Any?,
    ): HandlerResult
}

/** A handler that applies its input to the controller itself, returning only the pointer it tracks. */
interface RelativePointerHandler : PointerInputHandler {
    fun handleRelative(
        pointers: List<PointerRecord>,
        gesture: PointerRecord?,
        data: Any?,
        controller: PointerController,
        state: PointerHandlerRegistry.HandlerState,
    ): PointerRecord?
}

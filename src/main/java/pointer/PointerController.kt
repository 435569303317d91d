package pointer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import contribution.PointerContribution
import geometry.PackedMath

/**
 * The pad's button and axis state. Every change goes on to [sink]: keys as onKey, axis 0 as the
 * d-pad, other axes as sticks. Handlers' contributions are kept per handler and folded, so one
 * handler letting go does not release what another still holds.
 */
class PointerController {
    /** Where the changes go; JamPad binds its input sink here. */
    var sink: PointerEventSink? = null

    private val keys = HashMap<Int, MutableState<Boolean>>()
    private val sticks = HashMap<Int, MutableState<Offset>>()
    private val axes = HashMap<Int, MutableState<Offset>>()
    // By identity: handler states are data classes whose fields change while they are held.
    private val contributions = java.util.IdentityHashMap<Any, PointerContribution>()
    private var applied = PointerContribution()

    /** Whether the key with this code is held. */
    fun getTargetNode(id: Int): State<Boolean> = keys.getOrPut(id) { mutableStateOf(false) }

    /** The offset of the stick with this index. */
    fun getSourceNode(id: Int): State<Offset> = sticks.getOrPut(id) { mutableStateOf(Offset.Zero) }

    /** The direction of the cross/axis pair with this index. */
    fun getCoordinates(id: Int): State<Offset> = axes.getOrPut(id) { mutableStateOf(Offset.Zero) }

    fun setButton(lock: Any, keyCode: Int, down: Boolean) = synchronized(lock) {
        keys.getOrPut(keyCode) { mutableStateOf(false) }.value = down
        sink?.onKey(keyCode, down)
    }

    /** Axis [index] (the d-pad) to the packed direction [value]. */
    fun setPrimaryAxis(lock: Any, index: Int, value: Long) = synchronized(lock) {
        val direction = PackedMath.unpack(value)
        axes.getOrPut(index) { mutableStateOf(Offset.Zero) }.value = direction
        sink?.onDpad(index, direction.x, direction.y)
    }

    /** Stick [index] to the packed offset [value]. */
    fun setAxis(lock: Any, index: Int, value: Long) = synchronized(lock) {
        val offset = PackedMath.unpack(value)
        sticks.getOrPut(index) { mutableStateOf(Offset.Zero) }.value = offset
        sink?.onStick(index, offset.x, offset.y)
    }

    /** Replaces [handler]'s share of the input and sends what changed in the folded state. */
    fun applyContribution(handler: Any, contribution: PointerContribution) {
        contributions[handler] = contribution
        publish()
    }

    /** Drops [handler]'s share, releasing what only it held. */
    fun removeHandler(handler: Any) {
        if (contributions.remove(handler) != null) publish()
    }

    /**
     * Forgets every handler's share. With [clearBounds] what is held is also released through the
     * sink; without, the state is only forgotten.
     */
    fun resetState(clearBounds: Boolean = true) {
        contributions.clear()
        if (clearBounds) publish() else applied = PointerContribution()
    }

    private fun publish() {
        var folded = PointerContribution()
        for (share in contributions.values) {
            folded = PointerContribution(
                pressedKeys = folded.pressedKeys + share.pressedKeys,
                sticks = folded.sticks + share.sticks,
                axes = folded.axes + share.axes,
            )
        }
        val previous = applied
        applied = folded
        for (code in previous.pressedKeys - folded.pressedKeys) setButton(this, code, false)
        for (code in folded.pressedKeys - previous.pressedKeys) setButton(this, code, true)
        for (index in previous.axes.keys + folded.axes.keys) {
            val direction = folded.axes[index] ?: Offset.Zero
            if (direction != (previous.axes[index] ?: Offset.Zero)) setPrimaryAxis(this, index, PackedMath.pack(direction))
        }
        for (index in previous.sticks.keys + folded.sticks.keys) {
            val offset = folded.sticks[index] ?: Offset.Zero
            if (offset != (previous.sticks[index] ?: Offset.Zero)) setAxis(this, index, PackedMath.pack(offset))
        }
    }

    companion object {
        fun emptyContribution(): PointerContribution = PointerContribution()
    }
}

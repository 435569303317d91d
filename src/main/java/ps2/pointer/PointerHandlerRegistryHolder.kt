package ps2.pointer

import buttons.SimulatedControl
import pointer.PointerController

/**
 * The low-latency route of the PS2 overlay: each time the pointer layer hands over its live
 * tracker, its output goes straight to the pad's [controller] (and from there to the input sink).
 */
internal class PointerHandlerRegistryHolder(controller: PointerController) {
    private val sync = RadialControllerSync(controller)

    fun attach(tracker: Ps2PointerTracker, registry: RadialControlRegistry) {
        sync.update(tracker, registry)
    }
}

/** The controls whose shown state comes from the PS2 pointer layer: every control Ps2ControlMap handles. */
internal fun defaultInputEvents(): Set<SimulatedControl> =
    Ps2ControlMap.getHandledKeyCodes().filterIsInstance<SimulatedControl>().toSet()

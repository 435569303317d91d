package app.game

import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Forwards virtual input events through an object callback.
 */
private class VirtualInputEventRef(
    private val viewModel: EmulatorViewModel
) : (List<Any>) -> Unit {
    /**
     * The event list is forwarded as is, even when it is empty.
     */
    override fun invoke(events: List<Any>) {
        /** Passes the virtual input events to the view model. */
        viewModel.handleVirtualInputEvent(events)
    }
}

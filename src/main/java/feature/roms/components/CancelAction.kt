package feature.roms.components

/**
 * Wraps a cancellation callback.
 */
class CancelAction(
    val cancelAction: () -> Unit,
) {
    /**
     * Calls the callback every time, with no guard against repeat calls.
     */
    fun cancel() {
        cancelAction()
    }
}

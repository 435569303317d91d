package touchoverlay

/**
 * Gates the overlay's running state: the game counts as running only while the host reports it
 * running and no quick save or load is in progress. [onRunningChanged] hears each change of that
 * value (the first report always).
 */
class EventType(private val onRunningChanged: (Boolean) -> Unit) {
    private var running = false
    private var stateActionInProgress = false
    private var reported: Boolean? = null

    fun setRunning(running: Boolean) {
        this.running = running
        report()
    }

    fun onStateActionInProgressChanged(inProgress: Boolean) {
        stateActionInProgress = inProgress
        report()
    }

    private fun report() {
        val value = running && !stateActionInProgress
        if (reported != value) {
            reported = value
            onRunningChanged(value)
        }
    }
}

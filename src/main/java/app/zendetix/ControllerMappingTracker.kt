/*
 * Shows controller mapping warnings one at a time from a queue. updateStatuses takes the full list
 * of current devices: it drops the ids and queued or shown warnings of devices no longer listed,
 * then queues warnings for newly seen ids. releaseDevice clears the shown warning if it belongs to
 * the given device. Both methods then promote the next queued warning into current and return it.
 */
package app.zendetix

internal class ControllerMappingTracker {
    private val statusIds = linkedSetOf<Int>()
    private val pendingWarnings = ArrayDeque<MissingZendeTixWarning>()
    var current: MissingZendeTixWarning? = null
        private set

    fun updateStatuses(statuses: List<ControllerMappingStatus>): MissingZendeTixWarning? {
        val incomingIds = statuses.mapTo(linkedSetOf()) { it.deviceId }
        val removedIds = statusIds.subtract(incomingIds)
        if (removedIds.isNotEmpty()) {
            statusIds.removeAll(removedIds)
            pendingWarnings.removeAll { it.deviceId in removedIds }
            if (current?.deviceId in removedIds) {
                current = null
            }
        }

        statuses.forEach { status ->
            if (statusIds.add(status.deviceId)) {
                status.warning?.let(pendingWarnings::addLast)
            }
        }

        promoteNextWarning()
        return current
    }

    fun releaseDevice(deviceId: Int): MissingZendeTixWarning? {
        if (current?.deviceId == deviceId) {
            current = null
        }
        promoteNextWarning()
        return current
    }

    private fun promoteNextWarning() {
        // This never replaces a shown warning. For example, with queue [A, B] and current null, A
        // becomes current and B waits for A's device to be released or removed.
        if (current == null && pendingWarnings.isNotEmpty()) {
            current = pendingWarnings.removeFirst()
        }
    }
}

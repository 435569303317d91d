/*
 * Holds at most one device id and gives port 0 to that device alone; both methods lock the
 * instance, so a claim and a release never interleave.
 */
package app.lan

class DeviceSlot internal constructor() {
    private var slotDeviceId: Int? = null

    @Synchronized
    internal fun releaseIfMissing(deviceIds: Set<Int>): Boolean {
        val deviceId = slotDeviceId ?: return false
        if (deviceId in deviceIds) return false
        slotDeviceId = null
        return true
    }

    @Synchronized
    internal fun claimSlot(
        enabled: Boolean,
        port: Int?,
        deviceId: Int?,
        canClaim: Boolean,
        suppressed: Boolean = false,
    ): Int? {
        if (!enabled) return port
        if (suppressed) return null

        val requestedPort = port ?: return null
        if (requestedPort < 0 || deviceId == null) return null

        // The first claimer wins: with the slot empty and canClaim true, device 7 gets 0, and
        // device 8 then gets null until releaseIfMissing drops 7.
        if (slotDeviceId == null && canClaim) {
            slotDeviceId = deviceId
        }

        // The device holding the slot always plays on port 0.
        return 0.takeIf { slotDeviceId == deviceId }
    }
}

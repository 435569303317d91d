package com.mellemex.uturn.ps2

/**
 * Maps controller device ids to PS2 pad indexes. Devices that share the same key
 * get the same index; each new key takes the next index in first-seen order.
 */
internal object Ps2ControllerIndexMap {
    fun build(devices: List<Pair<Int, String>>): Map<Int, Int> {
        val padIndexes = linkedMapOf<String, Int>()
        return buildMap {
            devices.forEach { device ->
                val padIndex = padIndexes.getOrPut(device.second) { padIndexes.size }
                put(device.first, padIndex)
            }
        }
    }
}

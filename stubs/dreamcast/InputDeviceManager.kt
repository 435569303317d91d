// Stand-in for the Dreamcast core's input device manager (com.pelvelin.emulator.periph, which feeds
// the native core). It keeps the virtual pad: held buttons by native control id and the analog stick.
package com.pelvelin.emulator.periph

class InputDeviceManager private constructor() {
    private val held = HashSet<Int>()
    var analogX: Float = 0f
        private set
    var analogY: Float = 0f
        private set

    @Synchronized
    fun virtualReleaseAll() {
        held.clear()
        analogX = 0f
        analogY = 0f
    }

    @Synchronized
    fun virtualJoystick(x: Float, y: Float) {
        analogX = x
        analogY = y
    }

    @Synchronized
    fun virtualButtonInput(controlId: Int, pressed: Boolean) {
        if (pressed) held.add(controlId) else held.remove(controlId)
    }

    @Synchronized
    fun heldButtons(): Set<Int> = held.toSet()

    @Synchronized
    fun restore(buttons: Collection<Int>, x: Float, y: Float) {
        held.clear()
        held.addAll(buttons)
        analogX = x
        analogY = y
    }

    companion object {
        private val instance = InputDeviceManager()

        @JvmStatic
        fun getInstance(): InputDeviceManager = instance
    }
}

package pointer

/**
 * Receives touch controls' output as it changes: stick and d-pad values by index and key presses
 * by key code; releaseAll lets go of everything held.
 */
interface PointerEventSink {
    fun onStick(stickId: Int, x: Float, y: Float)

    fun onDpad(id: Int, x: Float, y: Float)

    fun onKey(code: Int, down: Boolean)

    fun releaseAll()
}

// Stand-in for the on-screen gamepad view library (not served by Maven Central). It splits its
// width into one slot per configured button and reports touches on a slot as button events.
package controls

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import events.GamePadEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/** The buttons the pad shows, as KeyEvent key codes, left to right. */
data class GamePadConfig(val buttons: List<Int>)

class ArcadeNaming(
    private val config: GamePadConfig,
    private val marginsInDp: Float,
    context: Context,
) : View(context) {
    private val eventFlow = MutableSharedFlow<GamePadEvent>(extraBufferCapacity = 64)
    private var pressed: Int? = null

    fun events(): Flow<GamePadEvent> = eventFlow

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (config.buttons.isEmpty()) return false
        val margin = marginsInDp * resources.displayMetrics.density
        val usable = (width - 2 * margin).coerceAtLeast(1f)
        val slot = ((event.x - margin) / usable * config.buttons.size).toInt()
            .coerceIn(0, config.buttons.size - 1)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> press(config.buttons[slot])
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> release()
        }
        return true
    }

    private fun press(id: Int) {
        pressed = id
        eventFlow.tryEmit(GamePadEvent.Button(id, KeyEvent.ACTION_DOWN))
    }

    private fun release() {
        val id = pressed ?: return
        pressed = null
        eventFlow.tryEmit(GamePadEvent.Button(id, KeyEvent.ACTION_UP))
    }
}

// Stand-in for the on-screen gamepad view library (not served by Maven Central). It splits its
// width into one slot per configured button, draws each button in its slot as a plain labelled
// circle, and reports touches on a slot as button events.
package controls

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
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
    private val shapePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    fun events(): Flow<GamePadEvent> = eventFlow

    /** Each button a circle in the middle of its slot, blue while pressed, labelled with its key name ("A", "B" ...). */
    override fun onDraw(canvas: Canvas) {
        if (config.buttons.isEmpty()) return
        val margin = marginsInDp * resources.displayMetrics.density
        val slot = (width - 2 * margin).coerceAtLeast(1f) / config.buttons.size
        val radius = minOf(slot, height.toFloat()) * 0.4f
        labelPaint.textSize = radius * 0.6f
        config.buttons.forEachIndexed { index, id ->
            val x = margin + slot * (index + 0.5f)
            val y = height / 2f
            shapePaint.color = if (id == pressed) Color.BLUE else Color.DKGRAY
            canvas.drawCircle(x, y, radius, shapePaint)
            val label = KeyEvent.keyCodeToString(id).removePrefix("KEYCODE_").removePrefix("BUTTON_")
            canvas.drawText(label, x, y + labelPaint.textSize / 3f, labelPaint)
        }
    }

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
        invalidate()
        eventFlow.tryEmit(GamePadEvent.Button(id, KeyEvent.ACTION_DOWN))
    }

    private fun release() {
        val id = pressed ?: return
        pressed = null
        invalidate()
        eventFlow.tryEmit(GamePadEvent.Button(id, KeyEvent.ACTION_UP))
    }
}

/*
 * Draws round DS buttons plus a MENU box over the view and turns touches into a button bitmask and
 * packed lower-screen coordinates. onSizeChanged calls layoutControls to place the controls from
 * the view size. onTouchEvent rebuilds the whole state from all pointers on every event and passes
 * it to updateState, which stores it, redraws and notifies the listener only on a change. onDraw
 * fills each control whose bit is set in the stored mask.
 */
package com.mellemex.uturn.ds

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import screen.ScreenGeometry
import kotlin.math.hypot

class DsControllerView(context: Context) : View(context) {

    fun interface Listener {
        fun onStateChanged(buttons: Int, coords: Int)

        fun onMenuClicked() = Unit
    }

    private data class Control(
        val label: String,
        val bit: Int,
        val x: Float,
        val y: Float,
        val radius: Float,
    ) {
        /**
         * The hit area is 15% wider than the drawn circle: a 54 px radius accepts a point 62 px
         * from the centre.
         */
        fun hitTest(pointX: Float, pointY: Float): Boolean {
            val dx = pointX - x
            val dy = pointY - y
            return hypot(dx, dy) <= radius * 1.15f
        }
    }

    private val density = resources.displayMetrics.density

    private val idlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(85, 255, 255, 255)
        style = Paint.Style.FILL
    }

    private val activePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(165, 255, 188, 0)
        style = Paint.Style.FILL
    }

    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = 16f * density
    }

    private val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.argb(150, 255, 255, 255)
        style = Paint.Style.STROKE
        strokeWidth = 2f * density
    }

    private val controls = mutableListOf<Control>()
    private val menuBounds = RectF()

    /**
     * Holds the OR of all pressed control bits, plus the top bit while the lower screen is
     * touched. touchCoords packs x from bit 16 upward and y in the low 16 bits.
     */
    private var buttonState: Int = 0

    private var touchCoords: Int = 0

    var listener: Listener? = null

    /**
     * Its bounds() rectangle is the area mapped onto touch coordinates; while this is null,
     * touches yield buttons only.
     */
    var screenGeometry: ScreenGeometry? = null

    /**
     * Identical state is skipped, so the view redraws and the listener fires only on a change; the
     * new state is stored before the callback runs.
     */
    fun updateState(buttons: Int, coords: Int) {
        if (buttons == buttonState && coords == touchCoords) return
        buttonState = buttons
        touchCoords = coords
        invalidate()
        listener?.onStateChanged(buttons, coords)
    }

    fun clearState() {
        updateState(0, 0)
    }

    /**
     * Mirrors the d-pad around left and the face buttons around right. At density 2 in a 1000 x
     * 600 view: left 176, right 824, spacing 100, rows at y 248, 348 and 448.
     */
    fun layoutControls(width: Float, height: Float) {
        controls.clear()

        val buttonRadius = 27f * density
        val spacing = 50f * density
        val left = 88f * density
        val right = width - left
        val lowerCenterY = height * 0.58f
        val upperY = lowerCenterY - spacing
        val lowerY = lowerCenterY + spacing

        // Each control sets one bit of the DS key mask.
        controls += Control("↑", 1, left, upperY, buttonRadius)
        controls += Control("→", 8, left + spacing, lowerCenterY, buttonRadius)
        controls += Control("↓", 2, left, lowerY, buttonRadius)
        controls += Control("←", 4, left - spacing, lowerCenterY, buttonRadius)

        controls += Control("X", 64, right, upperY, buttonRadius)
        controls += Control("A", 16, right + spacing, lowerCenterY, buttonRadius)
        controls += Control("B", 32, right, lowerY, buttonRadius)
        controls += Control("Y", 128, right - spacing, lowerCenterY, buttonRadius)

        controls += Control("L", 256, left, 42f * density, buttonRadius)
        controls += Control("R", 512, right, 42f * density, buttonRadius)

        val smallButtonRadius = buttonRadius * 0.72f
        controls += Control("SEL", 2048, width * 0.43f, 28f * density, smallButtonRadius)
        controls += Control("STA", 1024, width * 0.57f, 28f * density, smallButtonRadius)

        menuBounds.set(
            width - 78f * density,
            height - 45f * density,
            width - 10f * density,
            height - 10f * density,
        )
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        controls.forEach { control ->
            val paint = if (buttonState and control.bit != 0) activePaint else idlePaint
            canvas.drawCircle(control.x, control.y, control.radius, paint)
            canvas.drawCircle(control.x, control.y, control.radius, outlinePaint)
            // ascent is negative and descent positive, so subtracting half their sum centres the
            // glyphs on y: ascent -30 and descent 8 put the baseline 11 px below y.
            val textY = control.y - (labelPaint.ascent() + labelPaint.descent()) / 2f
            canvas.drawText(control.label, control.x, textY, labelPaint)
        }

        canvas.drawRoundRect(menuBounds, 8f * density, 8f * density, idlePaint)
        canvas.drawRoundRect(menuBounds, 8f * density, 8f * density, outlinePaint)
        val menuTextY = menuBounds.centerY() - (labelPaint.ascent() + labelPaint.descent()) / 2f
        canvas.drawText("MENU", menuBounds.centerX(), menuTextY, labelPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        layoutControls(w.toFloat(), h.toFloat())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Menu fires only when a finger lifts inside its box, clearing state first so no button
        // stays held; other actions there fall through to normal handling.
        if (event.actionMasked == MotionEvent.ACTION_UP && menuBounds.contains(event.x, event.y)) {
            clearState()
            performClick()
            listener?.onMenuClicked()
            return true
        }

        if (event.actionMasked == MotionEvent.ACTION_CANCEL) {
            clearState()
            return true
        }

        // An empty RectF contains no point, so no touch coordinates are produced here.
        val touchBounds: RectF = screenGeometry?.bounds() ?: RectF()

        var newButtonState = 0
        var newTouchCoords = 0

        // State is rebuilt from every pointer each time, so lifting one finger drops only that
        // finger's bits.
        for (index in 0 until event.pointerCount) {
            val isLifted = event.actionMasked == MotionEvent.ACTION_UP ||
                event.actionMasked == MotionEvent.ACTION_POINTER_UP
            // The pointer being lifted is still reported in this event and has to be left out.
            if (isLifted && index == event.actionIndex) continue

            val x = event.getX(index)
            val y = event.getY(index)
            // Where hit areas overlap, the earlier control in the list wins.
            val control = controls.firstOrNull { it.hitTest(x, y) }
            if (control != null) {
                newButtonState = newButtonState or control.bit
                continue
            }

            // Only the first pointer in the touch area is mapped. With left 100 and width 512, x
            // 356 gives (256/512)*255 = 127; y halfway down gives 95, so coords = 127 shl 16 or
            // 95.
            if (newTouchCoords == 0 && touchBounds.contains(x, y)) {
                val dsX = (((x - touchBounds.left) / touchBounds.width()) * 255f)
                    .toInt()
                    .coerceIn(0, 255)
                val dsY = (((y - touchBounds.top) / touchBounds.height()) * 191f)
                    .toInt()
                    .coerceIn(0, 191)
                // The top bit marks an active touch on the lower screen.
                newButtonState = newButtonState or 0x80000000.toInt()
                newTouchCoords = (dsX shl 16) or dsY
            }
        }

        updateState(newButtonState, newTouchCoords)
        return true
    }

    override fun performClick(): Boolean {
        super.performClick()
        return true
    }
}

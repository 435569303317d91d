// Stand-in for the DS engine's GL screen renderer (app.ds.emulator.ScreenRenderer, a GLSurfaceView
// drawing the native frame buffers). It draws DraSticJNI's two 256x192 screens as bitmaps, placed by
// the screen layout: stacked (0), side by side (1), top only (2), bottom only (3), or the custom
// layout for the current orientation.
package app.ds.emulator

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.RectF
import android.view.View
import com.aldetro.drastic.DraSticJNI
import screen.ScreenGeometry

class ScreenRenderer(
    context: Context,
    private var highResolution3d: Boolean,
    private var use16BitRendering: Boolean,
) : View(context), ScreenGeometry {
    var screenLayout: Int = 0
        set(value) {
            field = value
            invalidate()
        }
    private var portraitLayout: DsCustomScreenLayout? = null
    private var landscapeLayout: DsCustomScreenLayout? = null
    private var rendering = false
    private var paused = false
    private val top = IntArray(WIDTH * HEIGHT)
    private val bottom = IntArray(WIDTH * HEIGHT)
    private val topBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
    private val bottomBitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888)
    private val topRect = RectF()
    private val bottomRect = RectF()

    /** Bounds of the bottom (touch) screen in view pixels. */
    val screenBounds: RectF
        get() = RectF(bottomRect)

    override fun bounds(): RectF = screenBounds

    fun setLayouts(portrait: DsCustomScreenLayout?, landscape: DsCustomScreenLayout?) {
        portraitLayout = portrait
        landscapeLayout = landscape
        invalidate()
    }

    fun setRenderFlags(highResolution3d: Boolean, use16BitRendering: Boolean) {
        this.highResolution3d = highResolution3d
        this.use16BitRendering = use16BitRendering
    }

    fun startRendering() {
        rendering = true
        invalidate()
    }

    fun onPause() {
        paused = true
    }

    fun onResume() {
        paused = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawColor(Color.BLACK)
        layoutScreens()
        if (!rendering) return
        if (!paused) runCatching { DraSticJNI.getScreenBuffers(top, bottom) }
        topBitmap.setPixels(top, 0, WIDTH, 0, 0, WIDTH, HEIGHT)
        bottomBitmap.setPixels(bottom, 0, WIDTH, 0, 0, WIDTH, HEIGHT)
        if (!topRect.isEmpty) canvas.drawBitmap(topBitmap, null, topRect, null)
        if (!bottomRect.isEmpty) canvas.drawBitmap(bottomBitmap, null, bottomRect, null)
        if (!paused) postInvalidateDelayed(16)
    }

    private fun layoutScreens() {
        val w = width.toFloat()
        val h = height.toFloat()
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val custom = if (landscape) landscapeLayout else portraitLayout
        topRect.setEmpty()
        bottomRect.setEmpty()
        if (custom != null) {
            place(topRect, custom.top, w, h)
            place(bottomRect, custom.bottom, w, h)
            return
        }
        when (screenLayout) {
            1 -> {
                val sw = minOf(w / 2f, h * 4f / 3f)
                val sh = sw * 0.75f
                topRect.set(w / 2f - sw, (h - sh) / 2f, w / 2f, (h + sh) / 2f)
                bottomRect.set(w / 2f, (h - sh) / 2f, w / 2f + sw, (h + sh) / 2f)
            }
            2, 3 -> {
                val sw = minOf(w, h * 4f / 3f)
                val sh = sw * 0.75f
                (if (screenLayout == 2) topRect else bottomRect).set((w - sw) / 2f, (h - sh) / 2f, (w + sw) / 2f, (h + sh) / 2f)
            }
            else -> {
                val sw = minOf(w, h / 2f * 4f / 3f)
                val sh = sw * 0.75f
                topRect.set((w - sw) / 2f, h / 2f - sh, (w + sw) / 2f, h / 2f)
                bottomRect.set((w - sw) / 2f, h / 2f, (w + sw) / 2f, h / 2f + sh)
            }
        }
    }

    private fun place(target: RectF, rect: PaperRect, w: Float, h: Float) {
        val sw = rect.width * w
        val sh = sw * 0.75f
        target.set(rect.x * w - sw / 2f, rect.y * h - sh / 2f, rect.x * w + sw / 2f, rect.y * h + sh / 2f)
    }

    private companion object {
        const val WIDTH = 256
        const val HEIGHT = 192
    }
}

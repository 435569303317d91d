package app.placeholder

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Stand-in cover for a game without artwork: the game's initials in white, centred on a square of
 * [backgroundColor]. Used by image requests as their placeholder and error image.
 */
class Placeholder(
    val initials: String,
    val backgroundColor: Int,
) : Drawable() {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
    }

    override fun draw(canvas: Canvas) {
        val area = bounds
        fill.color = backgroundColor
        canvas.drawRect(area, fill)
        // Text height follows the tile, so the initials fill about a third of it at any size.
        text.textSize = area.height() / 3f
        val baseline = area.exactCenterY() - (text.descent() + text.ascent()) / 2f
        canvas.drawText(initials, area.exactCenterX(), baseline, text)
    }

    override fun setAlpha(alpha: Int) {
        fill.alpha = alpha
        text.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fill.colorFilter = colorFilter
        text.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}

package com.aghajari.rlottie

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * Stand-in for the RLottie library's animation drawable (AXrLottie, not served on Maven Central).
 * It keeps the animation's JSON, size and play state; with no native renderer it draws no frames.
 */
class AXrLottieDrawable private constructor(builder: Builder) : Drawable(), Animatable {
    val json: String = builder.json
    val cacheName: String = builder.cacheName
    private val width = builder.width
    private val height = builder.height
    val autoRepeat: Boolean = builder.autoRepeat
    val cacheEnabled: Boolean = builder.cacheEnabled
    private var running = builder.autoStart
    var isRecycled: Boolean = false
        private set

    override fun draw(canvas: Canvas) {}

    override fun setAlpha(alpha: Int) {}

    override fun setColorFilter(colorFilter: ColorFilter?) {}

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height

    override fun start() {
        if (!isRecycled) running = true
    }

    override fun stop() {
        running = false
    }

    override fun isRunning(): Boolean = running

    /** Frees the animation; a recycled drawable no longer starts. */
    fun recycle() {
        running = false
        isRecycled = true
    }

    class Builder(internal val json: String, internal val cacheName: String) {
        internal var width = -1
        internal var height = -1
        internal var autoRepeat = false
        internal var autoStart = false
        internal var cacheEnabled = false

        fun setSize(w: Int, h: Int): Builder = apply {
            require(w > 0 && h > 0) { "lottie width and height must be > 0" }
            width = w
            height = h
        }

        fun setAutoRepeat(enabled: Boolean): Builder = apply { autoRepeat = enabled }

        fun setAutoStart(autoStart: Boolean): Builder = apply { this.autoStart = autoStart }

        fun setCacheEnabled(enabled: Boolean): Builder = apply { cacheEnabled = enabled }

        fun build(): AXrLottieDrawable = AXrLottieDrawable(this)
    }

    companion object {
        /** Reads the animation JSON from a raw resource. */
        @JvmStatic
        fun fromRes(context: Context, res: Int, cacheName: String): Builder {
            val json = context.resources.openRawResource(res).bufferedReader().use { it.readText() }
            return Builder(json, cacheName)
        }
    }
}

package com.aghajari.rlottie

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable

/**
 * Stand-in for the RLottie library's animation drawable (AXrLottie, not served on Maven Central).
 * It keeps the animation's JSON, size and play state; with no native renderer it draws no frames.
 */
class AXrLottieDrawable private constructor(private val builder: Builder) : Drawable(), Animatable {
    val json: String = builder.json
    val cacheName: String = builder.cacheName
    private var listener: j_2? = null
    private var progress = 0f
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

    /** Load listener (the callers' minified name): [a] on a failed load, [b] once the animation is ready. */
    interface j_2 {
        fun a(drawable: AXrLottieDrawable, error: Throwable)

        fun b(drawable: AXrLottieDrawable)
    }

    /** A rendered frame (callers' minified names): [a] the bitmap, [b] whether it holds a frame. */
    class FrameResult(private val bitmap: Bitmap?) {
        fun a(): Bitmap? = bitmap

        fun b(): Boolean = bitmap != null
    }

    /** Sets the load listener; the stand-in's animation is ready as soon as it is built. */
    fun w0(listener: j_2?) {
        this.listener = listener
    }

    /** Whether the animation is loaded (it has its JSON). */
    fun a0(): Boolean = !isRecycled && json.isNotEmpty()

    /** Plays (true) or pauses (false) the animation. */
    fun n0(play: Boolean) {
        if (play) start() else stop()
    }

    /** Moves to [progress] (0..1); the stand-in keeps the position only. */
    fun x0(progress: Float, resetFrame: Boolean) {
        this.progress = progress.coerceIn(0f, 1f)
        if (resetFrame) invalidateSelf()
    }

    /** Frees the animation (callers' minified name for [recycle]). */
    fun i0() = recycle()

    /** A new drawable of the same animation (copy of a cached prototype). */
    fun h0(): AXrLottieDrawable = AXrLottieDrawable(builder)

    /** Renders frame [frame] at [w] x [h]: with no native renderer, a plain (empty) frame. */
    fun X(frame: Int, w: Int, h: Int): FrameResult =
        FrameResult(if (isRecycled || w <= 0 || h <= 0) null else Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888))

    class Builder(internal val json: String, internal var cacheName: String) {
        internal var repeatCount = -1

        /** The callers' minified builder names: f cache name, c repeat count. */
        fun f(name: String): Builder = apply { cacheName = name }

        fun c(count: Int): Builder = apply { repeatCount = count }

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
        /** Reads the animation JSON from [file] (the callers' minified name). */
        @JvmStatic
        fun T(file: java.io.File): Builder = Builder(file.readText(), file.name)

        /** Reads the animation JSON from a raw resource. */
        @JvmStatic
        fun fromRes(context: Context, res: Int, cacheName: String): Builder {
            val json = context.resources.openRawResource(res).bufferedReader().use { it.readText() }
            return Builder(json, cacheName)
        }
    }
}

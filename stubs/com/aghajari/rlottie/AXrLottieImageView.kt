package com.aghajari.rlottie

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * Stand-in for the RLottie library's image view (AXrLottie, not served on Maven Central): it shows
 * an [AXrLottieDrawable] and starts, stops and releases its animation.
 */
class AXrLottieImageView(context: Context) : ImageView(context) {
    private var lottieDrawable: AXrLottieDrawable? = null

    fun getLottieDrawable(): AXrLottieDrawable? = lottieDrawable

    fun setLottieDrawable(drawable: AXrLottieDrawable): Boolean {
        if (lottieDrawable == drawable) return false
        setImageDrawable(drawable)
        return true
    }

    override fun setImageDrawable(drawable: Drawable?) {
        lottieDrawable = drawable as? AXrLottieDrawable
        super.setImageDrawable(drawable)
    }

    fun isPlaying(): Boolean = lottieDrawable?.isRunning == true

    fun playAnimation() {
        lottieDrawable?.start()
    }

    fun stopAnimation() {
        lottieDrawable?.stop()
    }

    fun release() {
        lottieDrawable?.recycle()
        lottieDrawable = null
    }
}

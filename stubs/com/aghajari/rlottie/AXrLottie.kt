package com.aghajari.rlottie

import android.content.Context

/**
 * Stand-in for the RLottie library's entry point (AXrLottie, not served on Maven Central): init
 * keeps the application context the animation views would load from; no native renderer is loaded.
 */
object AXrLottie {
    @JvmStatic
    var context: Context? = null
        private set

    @JvmStatic
    fun init(context: Context) {
        this.context = context.applicationContext
    }
}

/*
 * Holds state for an animated span together with the drawables it owns; replacing or clearing them
 * first stops each old drawable and detaches its callback.
 */
package app.comments

import com.aghajari.rlottie.AXrLottieDrawable

class AnimatedSpanState(
    var isActive: Boolean = false,
    var key: String = "",
    var timestamp: Long = 0L
) {
    private val drawables: MutableList<AXrLottieDrawable> = mutableListOf()

    fun replaceDrawables(next: List<AXrLottieDrawable>) {
        clearDrawables()
        drawables.addAll(next)
    }

    fun clearDrawables() {
        drawables.forEach { drawable ->
            drawable.stop()
            drawable.callback = null
        }

        drawables.clear()
    }
}

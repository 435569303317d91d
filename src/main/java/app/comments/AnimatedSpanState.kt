package app.comments

import com.aghajari.rlottie.f_2

class AnimatedSpanState(
    var isActive: Boolean = false,
    var key: String = "",
    var timestamp: Long = 0L
) {
    private val drawables: MutableList<f_2> = mutableListOf()

    fun replaceDrawables(next: List<f_2>) {
        // Old items are stopped and detached before the new ones are added, so none stay alongside
        // them.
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

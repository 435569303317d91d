package app.game

import android.graphics.RectF
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import launch.BaseGameScreenViewModel as EmulatorViewModel

/**
 * Applies the measured visible game bounds to the libretro renderer.
 */
private class ViewportUpdater(
    private val viewModel: EmulatorViewModel,
    private val bounds: Rect?,
    private val screenSize: Rect?,
    private val gameViewSize: MutableState<Rect?>
) {
    /**
     * Waits for the view first, so a missing bounds or screen size still returns only after the
     * view exists.
     */
    suspend fun run() {
        /** Emulator view, once available. */
        val view = viewModel.emulatorCore.awaitRetroView()
        /** Outer bounds the viewport is relative to. */
        val overallBounds = bounds ?: return
        /** Game view bounds inside the outer bounds. */
        val gameBounds = screenSize ?: return
        /** Outer width. */
        val widthSize = overallBounds.right - overallBounds.left
        /** Outer height. */
        val heightSize = overallBounds.bottom - overallBounds.top
        /** Game view width. */
        val gameWidth = gameBounds.right - gameBounds.left
        /** Game view height. */
        val gameHeight = gameBounds.bottom - gameBounds.top

        // Only set the viewport when both rectangles have a positive size
        if (widthSize > 0 && heightSize > 0 && gameWidth > 0 && gameHeight > 0) {
            // Zero or negative sizes keep the earlier game size and viewport, and avoid dividing
            // by zero.
            gameViewSize.value = gameBounds
            /** Game view bounds normalized to the outer bounds. */
            val viewport = RectF(
                (gameBounds.left - overallBounds.left) / widthSize,
                (gameBounds.top - overallBounds.top) / heightSize,
                (gameBounds.right - overallBounds.left) / widthSize,
                (gameBounds.bottom - overallBounds.top) / heightSize
            )
            // Fractions of the outer bounds: outer (0,0)-(1000,2000) and game (100,200)-(900,1400)
            // give (0.1, 0.1, 0.9, 0.7).
            view.setViewport(viewport)
        }
    }
}

package app.game

import androidx.compose.runtime.DisposableEffectResult
import launch.BaseGameScreenViewModel as EmulatorViewModel
import com.pelreno.libretrodroid.GLRetroView

/**
 * Marks the emulator view as not visible when the game screen is disposed.
 */
private class GameViewDisposer(
    private val retroView: GLRetroView?,
    private val viewModel: EmulatorViewModel
) : DisposableEffectResult {
    override fun dispose() {
        // The view is captured at construction; if it was null then, nothing is marked hidden.
        retroView?.let {
            viewModel.setViewVisible(it, false)
        }
    }
}

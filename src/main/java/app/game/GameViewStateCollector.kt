package app.game

import androidx.compose.runtime.MutableState
import launch.BaseGameScreenViewModel as EmulatorViewModel
import com.pelreno.libretrodroid.GLRetroView

/**
 * Stores the awaited GLRetroView in Compose state.
 */
private class GameViewStateCollector(
    private val viewModel: EmulatorViewModel
) {
    suspend fun collect(target: MutableState<GLRetroView?>) {
        /** Emulator view, once available. */
        val retroView = viewModel.emulatorCore.awaitRetroView()
        // Set only once the awaited view is returned; until then the target keeps its earlier
        // value.
        target.value = retroView
    }
}

// Measurer is constraintlayout-compose's @PublishedApi internal, public in its bytecode (as in GameLayoutContent).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.game

import app.touch.radial.RadialTheme
import app.touch.radial.LocalRadialTheme
import radial.LocalRadialScale
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.constraintlayout.compose.Measurer
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.controllers.TouchControllerEntry
import radial.layouts.LocalCompactMode
import radial.layouts.LocalOverlayVisible
import pointer.PointerHandlerRegistry as PointerRegistry
import app.touch.TouchRuntimeActionPolicy as ActionPolicy
import app.touch.LocalTouchRuntimeActionPolicy as LocalActionPolicy
import launch.BaseGameScreenViewModel as GameViewModel

// Content of the game screen's ConstraintLayout: the game view box, plus the
// radial overlay while it is enabled and nothing else covers the game.
private class GameViewContent(
    private val readyState: MutableState<Unit>,
    private val layoutScope: Measurer,
    private val radialSettings: RadialSettings?,
    private val selectedController: TouchControllerEntry?,
    private val overlayEnabled: Boolean,
    private val isLoading: Boolean,
    private val isMenuOpen: Boolean,
    private val dialogOpen: State<Boolean>,
    private val actionPolicy: ActionPolicy,
    private val radialTheme: RadialTheme,
    private val radialScale: State<Float>,
    private val viewModel: GameViewModel,
    private val isPortrait: Boolean,
    private val useFullHeight: Boolean,
    private val layoutState: MutableState<Any?>,
    private val onMenu: Function<*>,
    private val onExit: Function<*>,
    private val pointerRegistry: PointerRegistry?
) {
    /**
     * As an operator invoke, an instance is composed by calling it like a function. Each
     * recomposition re-runs every step below in order, from the ready flag through to the overlay
     * check.
     */
    @Composable
    operator fun invoke() {
        // Writes Unit into readyState on every composition, before any layout element is declared.
        readyState.value = Unit
        // Called on layoutScope on every composition, ahead of the game view box.
        layoutScope.createDesignElements()
        // The "gameView" id is how the surrounding ConstraintLayout matches this box to its
        // constraints.
        val gameViewModifier = Modifier.layoutId("gameView")
        // There are three sizing cases. Portrait with full height fills all available space.
        // Portrait otherwise takes the full width at a 0.6666667 aspect ratio, so the height is
        // the width divided by it: 400 wide gives 600 tall. Landscape only adds horizontal
        // safe-drawing inset padding and sets no size of its own.
        val sizedModifier = if (isPortrait) {
            if (useFullHeight) {
                gameViewModifier.fillMaxSize()
            } else {
                gameViewModifier.fillMaxWidth().aspectRatio(0.6666667f)
            }
        } else {
            gameViewModifier.windowInsetsPadding(
                WindowInsets.safeDrawing.only(WindowInsetsSides.Horizontal)
            )
        }
        // The box has no children and only carries the sizing and positioning. The callback is
        // wrapped in remember, so one LayoutStateCallback over layoutState is kept across
        // recompositions instead of a new one each time.
        Box(
            sizedModifier.onGloballyPositioned(
                remember { LayoutStateCallback(layoutState) }
            )
        )
        // selectedController is only null-checked here and not passed on. The overlay hides while loading,
        // while the menu is open or while a dialog shows.
        if (radialSettings != null && selectedController != null && overlayEnabled && !isLoading && !isMenuOpen && !dialogOpen.value) {
            // Reading radialScale.value here makes a scale change recompose this block.
            CompositionLocalProvider(
                LocalActionPolicy provides actionPolicy,
                LocalRadialTheme provides radialTheme,
                LocalRadialScale provides radialScale.value,
                LocalCompactMode provides viewModel.canSaveState(),
                LocalOverlayVisible provides !isPortrait
            ) {
                // The overlay gets radialScale both as the State itself and, through
                // LocalRadialScale above, as its value read at this point.
                GameOverlayContent(
                    radialSettings,
                    onMenu,
                    onExit,
                    pointerRegistry,
                    radialScale
                )
            }
        }
    }
}

package app.game

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.systemBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.constraintlayout.compose.Measurer
import app.launch2.EmulatorViewModel
import pointer.PointerHandlerRegistry
import app.touch.radial.RadialTheme
import com.mellemex.touchinput.radial.settings.RadialSettings
import h1.a_2
import androidx.compose.foundation.layout.WindowInsetsSides

/**
 * Draws the custom game layout content and conditional overlays.
 */
private class GameLayoutContent(
    private val measurer: Measurer,
    private val settings: RadialSettings.Config?,
    private val topRatio: Any?,
    private val fitHorizontal: Boolean,
    private val actionPolicy: Boolean,
    private val splitScreen: Boolean,
    private val briveLinVisible: State<Boolean>,
    private val policy: TouchRuntimeActionPolicy,
    private val theme: RadialTheme,
    private val rotation: State<Float>,
    private val viewModel: EmulatorViewModel,
    private val canSaveState: Boolean,
    private val picoMenuPortal: Boolean,
    private val gameViewBounds: MutableState<Any?>,
    private val leftPadOverlay: (@Composable (PointerHandlerRegistry, Modifier, RadialSettings.Config) -> Unit)?,
    private val rightPadOverlay: (@Composable (PointerHandlerRegistry, Modifier, RadialSettings.Config) -> Unit)?,
    private val registry: PointerHandlerRegistry
) {
    @Composable
    fun Content() {
        measurer.createDesignElements()
        /** Layout id of the game view. */
        val gameViewModifier = Modifier.layoutId("gameView")
        /** Modifier applied to the game view. */
        val renderModifier = if (canSaveState) {
            if (picoMenuPortal) {
                gameViewModifier.fillMaxSize()
            } else {
                // The ratio is width over height, so a view 600 wide measures 900 tall.
                gameViewModifier.fillMaxWidth().aspectRatio(0.6666667f)
            }
        } else {
            // Without save-state support, the view keeps clear of the system bars instead of
            // filling the space or keeping a fixed ratio.
            gameViewModifier.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.a.g()))
        }.onGloballyPositioned { layoutCoordinates ->
            /** Records the measured bounds of the game view. */
            gameViewBounds.value = LayoutCoordinatesKt.b(layoutCoordinates)
        }

        // The box only reserves the game view's slot; its bounds are written to gameViewBounds
        // whenever its global position changes.
        Box(
            modifier = renderModifier
        )
        // Pads appear only with settings and a top ratio, horizontal fit, no action policy, no
        // split screen, and the light gun hidden.
        if (settings != null && topRatio != null && fitHorizontal && !actionPolicy && !splitScreen && briveLinVisible.value.not()) {
            // LocalCompactMode reads the view model during composition, while LocalOverlayVisible
            // uses the captured canSaveState flag.
            CompositionLocalProvider(
                LocalTouchRuntimeActionPolicy provides policy,
                LocalRadialTheme provides theme,
                LocalRadialSize provides rotation.value,
                LocalCompactMode provides viewModel.canSaveState(),
                LocalOverlayVisible provides canSaveState.not()
            ) {
                /** Pad placed in the left slot. */
                val mainPad = (if (settings.isLandscape()) leftPadOverlay else rightPadOverlay)
                /** Pad placed in the right slot. */
                val secondPad = (if (settings.isLandscape()) rightPadOverlay else leftPadOverlay)
                // In landscape the left overlay takes the leftPad slot; otherwise the two overlays
                // swap slots.
                mainPad?.invoke(
                    registry,
                    a_2.a(Modifier.layoutId("leftPad"), rotation.value),
                    settings
                )
                // A null overlay leaves its slot empty without affecting the other pad.
                secondPad?.invoke(
                    registry,
                    a_2.a(Modifier.layoutId("rightPad"), rotation.value),
                    settings
                )
            }
        }
    }
}

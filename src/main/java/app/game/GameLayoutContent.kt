// Measurer is constraintlayout-compose's @PublishedApi internal, public in its bytecode (as in GameMeasurePolicy).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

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
import launch.BaseGameScreenViewModel as EmulatorViewModel
import pointer.PointerHandlerRegistry
import app.touch.radial.RadialTheme
import com.mellemex.touchinput.radial.settings.RadialSettings
import androidx.compose.ui.draw.scale
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.ui.layout.boundsInRoot
import app.touch.LocalTouchRuntimeActionPolicy
import app.touch.TouchRuntimeActionPolicy
import app.touch.radial.LocalRadialTheme
import radial.LocalRadialScale
import radial.layouts.LocalCompactMode
import radial.layouts.LocalOverlayVisible
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.platform.LocalDensity
import app.controllers.PadHandler
import app.controllers.TouchControllerEntry
import app.touch.LocalTouchInputConfig
import app.touch.TouchInputConfig
import app.touch.radial.LocalRadialAlpha
import app.touch.radial.LocalTouchFeedbackState
import app.touch.radial.TouchFeedbackState
import com.mellemex.touchinput.radial.settings.withCentered

/**
 * Draws the custom game layout content and conditional overlays.
 */
private class GameLayoutContent(
    private val measurer: Measurer,
    private val settings: RadialSettings?,
    private val topRatio: Any?,
    private val fitHorizontal: Boolean,
    private val actionPolicy: Boolean,
    private val splitScreen: Boolean,
    private val briveLinVisible: State<Boolean>,
    private val policy: TouchRuntimeActionPolicy,
    private val theme: RadialTheme,
    private val radialScale: State<Float>,
    private val viewModel: EmulatorViewModel,
    private val canSaveState: Boolean,
    private val picoMenuPortal: Boolean,
    private val gameViewBounds: MutableState<Any?>,
    private val leftPadOverlay: (@Composable (PointerHandlerRegistry, Modifier, RadialSettings) -> Unit)?,
    private val rightPadOverlay: (@Composable (PointerHandlerRegistry, Modifier, RadialSettings) -> Unit)?,
    private val registry: PointerHandlerRegistry
) {
    /**
     * Emits the game view slot first, then the two pads only when every gate passes; flags are
     * used as passed, and GameControlsLayout puts !isLandscape in canSaveState and false in
     * picoMenuPortal.
     */
    @Composable
    fun Content() {
        // Called on the measurer before any child is emitted; GameControlsLayout remembers that
        // measurer per density, so the same instance persists across recompositions.
        measurer.createDesignElements()
        /** Layout id of the game view. */
        val gameViewModifier = Modifier.layoutId("gameView")
        /** Modifier applied to the game view. */
        val renderModifier = if (canSaveState) {
            // With picoMenuPortal set, the game view takes all the space the parent offers;
            // GameControlsLayout always passes false here.
            if (picoMenuPortal) {
                gameViewModifier.fillMaxSize()
            } else {
                // Width is filled and height follows the 2:3 ratio, so a 1080 px wide slot becomes
                // 1620 px tall.
                gameViewModifier.fillMaxWidth().aspectRatio(0.6666667f)
            }
        } else {
            // When canSaveState is false (landscape, from GameControlsLayout), the slot is padded
            // by only the left and right system-bar insets; top and bottom insets are not applied.
            gameViewModifier.windowInsetsPadding(WindowInsets.systemBars.only(WindowInsetsSides.Horizontal))
        }.onGloballyPositioned { layoutCoordinates ->
            /** Records the measured bounds of the game view. */
            gameViewBounds.value = layoutCoordinates.boundsInRoot()
        }

        // The Box draws nothing itself; it reserves the gameView slot, and each positioning pass
        // writes its root bounds to gameViewBounds, which GameControlsLayout supplies as
        // portraitScreenBounds.
        Box(
            modifier = renderModifier
        )
        // Pads appear only when a profile exists, the controller has touchEnabled, canRunTouch
        // holds, there is no light-gun overlay, physical controller or unready session, no skin,
        // and the editor is hidden; reading briveLinVisible.value makes editor toggles recompose
        // this.
        if (settings != null && topRatio != null && fitHorizontal && !actionPolicy && !splitScreen && briveLinVisible.value.not()) {
            // These locals reach only the pads below; compact mode comes from
            // viewModel.canSaveState() while overlay visibility negates the canSaveState field, so
            // the two values can differ.
            CompositionLocalProvider(
                LocalTouchRuntimeActionPolicy provides policy,
                LocalRadialTheme provides theme,
                LocalRadialScale provides radialScale.value,
                LocalCompactMode provides viewModel.canSaveState(),
                LocalOverlayVisible provides canSaveState.not()
            ) {
                /** Pad placed in the left slot. */
                val mainPad = (if (!settings.swapPads) leftPadOverlay else rightPadOverlay)
                /** Pad placed in the right slot. */
                val secondPad = (if (!settings.swapPads) rightPadOverlay else leftPadOverlay)
                // swapPads exchanges which overlay fills each slot: with false the left overlay
                // goes to leftPad, with true the right one does; a null overlay leaves its slot
                // empty.
                mainPad?.invoke(
                    registry,
                    Modifier.layoutId("leftPad").scale(radialScale.value),
                    settings
                )
                // Both pads receive the same registry, settings and scale, so they are sized
                // alike.
                secondPad?.invoke(
                    registry,
                    Modifier.layoutId("rightPad").scale(radialScale.value),
                    settings
                )
            }
        }
    }
}

/**
 * The game screen's [GameLayoutContent]: the game view's slot (its bounds go to
 * [portraitScreenBounds]) and the controller's pads ([primaryHandler], [secondaryHandler]) on
 * [registry], drawn from [layoutProfile] at the controls' opacity while nothing else (a gamepad,
 * the light gun, a skin, the editor) takes their place.
 */
@Composable
fun GameControlsLayout(
    layoutProfile: RadialSettings?,
    selectedController: TouchControllerEntry?,
    canRunTouch: Boolean,
    briveLinOverlayActive: Boolean,
    skinVisible: Boolean,
    editorVisible: State<Boolean>,
    touchInputConfig: TouchInputConfig,
    feedbackState: TouchFeedbackState,
    controlsOpacity: State<Float>,
    viewModel: EmulatorViewModel,
    hasPhysicalController: Boolean,
    isLandscape: Boolean,
    portraitScreenBounds: MutableState<Rect?>,
    secondaryHandler: PadHandler?,
    primaryHandler: PadHandler?,
    registry: PointerHandlerRegistry,
) {
    val density = LocalDensity.current
    // Rebuilt only when density changes, since the measurer converts sizes with that density;
    // otherwise the instance survives recomposition.
    val measurer = remember(density) { Measurer(density) }
    // Centering runs once per profile instance; a null profile stays null, which keeps the pads
    // hidden.
    val settings = remember(layoutProfile) { layoutProfile?.withCentered() }
    val theme = remember { RadialTheme() }
    val scale = remember { mutableFloatStateOf(1f) }
    // The content object is rebuilt on each recomposition from current arguments; the cast widens
    // portraitScreenBounds to MutableState<Any?>, and Content only ever writes a Rect into it.
    @Suppress("UNCHECKED_CAST")
    val content = GameLayoutContent(
        measurer, settings, selectedController?.takeIf { it.touchEnabled }, canRunTouch,
        briveLinOverlayActive || hasPhysicalController || !viewModel.isSessionReady(), skinVisible, editorVisible,
        LocalTouchRuntimeActionPolicy.current, theme, scale, viewModel, !isLandscape, false,
        portraitScreenBounds as MutableState<Any?>, primaryHandler, secondaryHandler, registry,
    )
    // Reading controlsOpacity.value here ties the pads' alpha to that state, so an opacity change
    // recomposes this provider.
    CompositionLocalProvider(
        LocalTouchInputConfig provides touchInputConfig,
        LocalTouchFeedbackState provides feedbackState,
        LocalRadialAlpha provides controlsOpacity.value,
    ) {
        // Runs inside the providers so the pads see the touch config, feedback state and alpha
        // alongside the locals Content adds itself.
        content.Content()
    }
}

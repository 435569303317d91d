package app.game

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import com.mellemex.uturn.app.R
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.Visibility
import app.controllers.PadHandler
import app.controllers.TouchControllerEntry
import app.touch.LocalTouchInputConfig
import app.touch.TouchInputConfig
import app.touch.radial.LocalRadialTheme
import app.touch.radial.LocalTouchFeedbackState
import app.touch.radial.RadialTheme
import app.touch.radial.TouchFeedbackState
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.withCentered
import launch.BaseGameScreenViewModel as EmulatorViewModel
import pointer.PointerHandlerRegistry
import radial.LocalRadialScale
import radial.layouts.LocalCompactMode
import radial.layouts.LocalOverlayVisible

/** The game screen's slots: the game view, and the two pads over the controls area. */
object GameScreenConstraints {
    /**
     * The game view's slot is centred in landscape and at the top in portrait; each pad keeps
     * to its half, at its bottom outer corner (in landscape below the top row, as in the editor's [TouchLayoutConstraints];
     * in portrait above the bar, which they reach). Hidden controls (a gamepad, the light gun, touch controls off) are gone.
     */
    fun create(isLandscape: Boolean, touchControlsEnabled: Boolean, controlsHidden: Boolean): ConstraintSet = ConstraintSet {
        val gameView = createRefFor("gameView")
        val middle = createGuidelineFromStart(0.5f)
        constrain(gameView) {
            if (isLandscape) centerTo(parent) else {
                top.linkTo(parent.top)
                centerHorizontallyTo(parent)
            }
        }
        // Each pad keeps to its half, at its bottom outer corner: over the whole screen the two dials lay on each other.
        listOf("leftPad" to false, "rightPad" to true).forEach { (id, right) ->
            constrain(createRefFor(id)) {
                if (right) linkTo(middle, parent.end, bias = 1f) else linkTo(parent.start, middle, bias = 0f)
                linkTo(parent.top, parent.bottom, topMargin = TouchLayoutConstraints.top(isLandscape),
                    bottomMargin = TouchLayoutConstraints.bar(isLandscape), bias = 1f)
                width = Dimension.preferredWrapContent
                height = Dimension.preferredWrapContent
                if (!touchControlsEnabled || controlsHidden) visibility = Visibility.Gone
            }
        }
    }
}

/**
 * The light gun or paddle of [configId] over the game ([BriveLinControls]): its buttons to
 * [onButton], its menu button to [onReload], the aim area's bounds to [onBoundsChanged].
 */
@Composable
fun BriveLinOverlay(
    configId: String,
    onButton: (Int, Boolean) -> Unit,
    onReload: () -> Unit,
    isLandscape: Boolean,
    onBoundsChanged: (Rect) -> Unit,
    onPaddlePosition: (Float) -> Unit,
    paddlePosition: Float,
    onMouseMove: (Float, Float) -> Unit,
    onPointerEvent: (Int, Int, Float, Float) -> Unit,
) {
    BriveLinControls(
        configId, onButton, onReload, Modifier.fillMaxSize(), compact = !isLandscape, onAimBounds = onBoundsChanged,
        onPaddle = onPaddlePosition, paddlePosition = paddlePosition, onAimMove = onMouseMove, onAimTouch = onPointerEvent,
    )
}

/**
 * The menu button over the game, at the top centre of the controls' [bounds] (of the screen
 * while they are unknown): a touch goes to [onMenuAction], then opens the menu ([onOpenMenu]).
 */
@Composable
fun GameMenuOverlay(
    configId: String,
    isLandscape: Boolean,
    bounds: Rect?,
    onMenuAction: () -> Unit,
    modifier: Modifier,
    onOpenMenu: () -> Unit,
) {
    val density = LocalDensity.current
    Box(modifier) {
        val offset = with(density) { (bounds?.top ?: 0f).toDp() }
        Surface(
            modifier = Modifier.align(Alignment.TopCenter).offset(y = offset).padding(8.dp).clickable {
                onMenuAction()
                onOpenMenu()
            },
            shape = RoundedCornerShape(12.dp),
            color = Color(0xCC0F141D),
        ) {
            Text(stringResource(R.string.menu_title), Modifier.padding(horizontal = 14.dp, vertical = 6.dp), color = Color.White)
        }
    }
}

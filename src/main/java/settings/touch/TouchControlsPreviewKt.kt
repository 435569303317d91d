/*
 * Builds a settings preview of a touch controller layout and reports the game area's bounds in
 * root coordinates through onGameViewportBoundsChanged. It uses one of three layouts: a skin
 * overlay, both pads laid over the whole game area, or a constraint layout that places the game
 * view and two pad slots. The content runs as a PointerHandlerRegistry lambda inside JamPad, and
 * the pads receive that registry. Grid and shadow are drawn behind content by the modifiers at the
 * end.
 */
package settings.touch

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.TouchControllerID
import app.touch.radial.LocalPreviewConfig
import app.touch.radial.PreviewConfig
import kotlin.math.min
import radial.layouts.LocalExtraButtonsEnabled
import radial.layouts.LocalSideButtonsEnabled
import selletra.LoadedSelleTra
import selletra.SelleTraOverlay
import pointer.JamPad
import pointer.PointerHandlerRegistry
import app.input.HapticMode
import app.game.TouchLayoutConstraints
import com.mellemex.touchinput.radial.settings.padsFor

/**
 * The layout is chosen in order: a non-null skin wins, then entry.overlaysGameView, otherwise the
 * constraint layout. In the skin branch the reported bounds come from SelleTraOverlay's resolved
 * touch rect rather than from layout positioning.
 */
@Composable
fun TouchControlsPreview(
    modifier: Modifier = Modifier,
    entry: ControllerSpec,
    orientation: RadialSettings.Orientation,
    settings: RadialSettings,
    showGrid: Boolean,
    showShadow: Boolean,
    skin: LoadedSelleTra?,
    onGameViewportBoundsChanged: (Rect) -> Unit,
) {
    // Keyed on controllerId, so the pad pair is looked up again only when the controller changes.
    val pads = remember(entry.controllerId) { TouchControllerID.padsFor(entry.controllerId) }
    val isLandscape = orientation == RadialSettings.Orientation.LANDSCAPE
    // These three ids mark NDS-style controllers; the flag changes the constraint set and turns
    // side buttons off in the split layout.
    val isNds = entry.controllerId == TouchControllerID.MELONDS ||
        entry.controllerId == TouchControllerID.DESMUME ||
        entry.controllerId == TouchControllerID.EMBEDDED_NDS
    // A new PreviewConfig is made only when showGrid changes, so LocalPreviewConfig keeps the same
    // object between recompositions.
    val previewConfig = remember(showGrid) { PreviewConfig(showGrid) }
    // Rebuilt only when orientation, compactLayout or isNds changes; the children below are placed
    // by their layoutId strings gameView, leftPad and rightPad.
    val constraintSet = remember(isLandscape, entry.compactLayout, isNds) {
        TouchLayoutConstraints.create(isLandscape, entry.compactLayout, isNds = isNds)
    }
    // A transparent colour leaves the area behind the preview visible when the shadow is off.
    val backgroundColor = if (showShadow) {
        MaterialTheme.colorScheme.surfaceContainerHighest
    } else {
        Color.Transparent
    }

    val previewContent: @Composable PointerHandlerRegistry.() -> Unit = {
        val pointerHandlers = this
        if (skin != null) {
            // Children draw in order, so the background and shadow sit under the skin overlay.
            Box(Modifier.fillMaxSize().background(backgroundColor)) {
                Box(Modifier.fillMaxSize().withOptionalShadow(showShadow))
                SelleTraOverlay(
                    skin,
                    isLandscape,
                    Modifier.fillMaxSize(),
                    settings = settings,
                    onTouchRectResolved = onGameViewportBoundsChanged,
                )
                // The grid comes last so it draws above the skin.
                if (showGrid) {
                    Box(Modifier.fillMaxSize().withGridOverlay())
                }
            }
        } else if (entry.overlaysGameView) {
            // Both pads are laid over the whole game area.
            Box(
                Modifier.fillMaxSize()
                    .background(backgroundColor)
                    .withOptionalShadow(showShadow)
                    .onGloballyPositioned { onGameViewportBoundsChanged(it.boundsInRoot()) }
            ) {
                if (showGrid) {
                    Box(Modifier.fillMaxSize().withGridOverlay())
                }
                // Extra buttons are off for DOS and Nintendo 3DS, and side buttons are always off
                // in this overlaid layout.
                CompositionLocalProvider(
                    LocalPreviewConfig provides previewConfig,
                    LocalExtraButtonsEnabled provides (entry.controllerId != TouchControllerID.DOS &&
                        entry.controllerId != TouchControllerID.NINTENDO_3DS),
                    LocalSideButtonsEnabled provides false,
                ) {
                    // Both pads fill the same box, and the right pad, composed second, draws above
                    // the left.
                    pads.leftPad(pointerHandlers, Modifier.fillMaxSize(), settings)
                    pads.rightPad(pointerHandlers, Modifier.fillMaxSize(), settings)
                }
            }
        } else {
            // The game view box reports its own bounds, and its grid is added through then only
            // when showGrid is set.
            ConstraintLayout(constraintSet, Modifier.fillMaxSize()) {
                Box(
                    Modifier.layoutId("gameView")
                        .fillMaxSize()
                        .background(backgroundColor)
                        .withOptionalShadow(showShadow)
                        .onGloballyPositioned { onGameViewportBoundsChanged(it.boundsInRoot()) }
                        .then(if (showGrid) Modifier.withGridOverlay() else Modifier)
                )
                // Unlike the overlaid branch, side buttons are on here for every controller that
                // is not NDS-style.
                CompositionLocalProvider(
                    LocalPreviewConfig provides previewConfig,
                    LocalExtraButtonsEnabled provides (entry.controllerId != TouchControllerID.DOS &&
                        entry.controllerId != TouchControllerID.NINTENDO_3DS),
                    LocalSideButtonsEnabled provides !isNds,
                ) {
                    // Swapped settings put the right pad into the left slot and vice versa.
                    val leftPad = if (settings.swapPads) pads.rightPad else pads.leftPad
                    val rightPad = if (settings.swapPads) pads.leftPad else pads.rightPad
                    // For example, with swapPads true, pads.rightPad receives the leftPad layoutId
                    // and is placed in the left slot.
                    leftPad(pointerHandlers, Modifier.layoutId("leftPad"), settings)
                    rightPad(pointerHandlers, Modifier.layoutId("rightPad"), settings)
                }
            }
        }
    }

    // Touch input is disabled while the grid is shown.
    JamPad(
        modifier,
        enabled = !showGrid,
        hapticFeedbackType = HapticMode.NONE,
    ) {
        previewContent()
    }
}

/**
 * Because it uses drawBehind, the grid sits under any content of the element it modifies.
 */
fun Modifier.withGridOverlay(): Modifier = drawBehind { drawGrid() }

/**
 * Darkens the area and draws faint grid lines every 32dp.
 */
private fun DrawScope.drawGrid() {
    // The darkening rect is drawn first so the lines stay visible on top of it.
    drawRect(Color.Black.copy(alpha = 0.2f))
    val step = 32.dp.toPx()
    val lineColor = Color.White.copy(alpha = 0.045f)
    var x = 0f
    // The <= check also draws a line on the far edge when it lands exactly on a step. For example,
    // at a density of 2 the step is 64px, so a 200px width gets lines at 0, 64, 128 and 192.
    while (x <= size.width) {
        drawLine(lineColor, Offset(x, 0f), Offset(x, size.height), strokeWidth = 1f)
        x += step
    }
    var y = 0f
    while (y <= size.height) {
        drawLine(lineColor, Offset(0f, y), Offset(size.width, y), strokeWidth = 1f)
        y += step
    }
}

/**
 * When disabled it returns the receiver unchanged, so callers can chain it unconditionally.
 */
fun Modifier.withOptionalShadow(enabled: Boolean): Modifier {
    if (!enabled) {
        return this
    }
    return drawBehind { drawShadow() }
}

/**
 * Dark backdrop with a centered rounded screen placeholder of at most 16:9.
 */
private fun DrawScope.drawShadow() {
    val backdropColor = Color(0xFF2B3038)
    val screenColor = Color(0xFF39414C)
    val outlineColor = Color.White.copy(alpha = 0.08f)
    drawRect(backdropColor)
    // For example, in a 1000x800 area the width is 720 and the height is min(512, 405) = 405,
    // which places the screen at left 140 and top 197.5.
    val screenWidth = size.width * 0.72f
    val screenHeight = min(size.height * 0.64f, 9f * screenWidth / 16f)
    val left = (size.width - screenWidth) / 2f
    val top = (size.height - screenHeight) / 2f
    val radius = 12.dp.toPx()
    val cornerRadius = CornerRadius(radius, radius)
    drawRoundRect(
        screenColor,
        Offset(left, top),
        Size(screenWidth, screenHeight),
        cornerRadius,
    )
    // The outline uses the same rect and corner radius as the fill, so the 1dp stroke traces the
    // placeholder's edge.
    drawRoundRect(
        outlineColor,
        Offset(left, top),
        Size(screenWidth, screenHeight),
        cornerRadius,
        style = Stroke(1.dp.toPx()),
    )
}

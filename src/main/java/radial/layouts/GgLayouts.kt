/*
 * Builds the left and right halves of a radial touch-controller layout as composable extensions on
 * PointerHandlerRegistry. Each public function gives BaseLayoutLeft or BaseLayoutRight a center
 * slot and a side slot. Private helpers fill those slots with a cross control, a two-button face
 * cluster and the shared right piece.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import pieces.ControlPieces
import pointer.PointerHandlerRegistry
import radial.BaseLayoutScope

@Composable
fun PointerHandlerRegistry.GGLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
        BaseLayoutLeft(
            modifier = modifier,
            settings = settings,
            leftCenter = { drawDpad() },
            leftLayout = ButtonIndicatorStyle.LEFT_SIDE_CONTENT,
        )
}

@Composable
private fun PointerHandlerRegistry.drawDpad() {
    UturnControlCross(
        ButtonIndex(0),
        label = "DPAD"
    )
}


@Composable
fun PointerHandlerRegistry.GGRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
        BaseLayoutRight(
            modifier = modifier,
            settings = settings,
            rightCenter = { drawFaceButtons() },
            rightLayout = { baseLayoutRightContent(scope = this) },
        )
}

@Composable
private fun PointerHandlerRegistry.drawFaceButtons() {
    // Each key in buttonsToDraw has a matching entry in labels, so both buttons get a COMBO style,
    // and the cluster is rotated by -30 degrees.
    UturnControlFaceButtons(
        buttonsToDraw = listOf(
            ButtonKey(96),
            ButtonKey(97)
        ),
        rotationDegrees = -30f,
        labels = buildMap {
            put(ButtonKey(96), ButtonIndicatorStyle.COMBO_A)
            put(ButtonKey(97), ButtonIndicatorStyle.COMBO_B)
        },
        label = "FACE"
    )
}

@Composable
private fun PointerHandlerRegistry.baseLayoutRightContent(
    scope: BaseLayoutScope
) {
    // this is the registry, and scope is the BaseLayoutScope receiver from GGRight's rightLayout
    // lambda, so the piece is placed inside the base layout.
    ControlPieces.drawRightPiece(registry = this, scope = scope)
}

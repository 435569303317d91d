package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import controls.ControlCross
import controls.FaceButtons
import pieces.ControlPieces
import pointer.PointerHandlerRegistry
import scope.BaseLayoutScope

@Composable
fun PointerHandlerRegistry.GGLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
        // The left side passes a fixed style as side content, while the right side builds its
        // content from the layout scope.
        BaseLayoutLeft(
            pointerHandlers = this,
            modifier = modifier,
            settings = settings,
            controlDeviceDrawer = { drawDpad() },
            sideContentDrawer = ButtonIndicatorStyle.LEFT_SIDE_CONTENT,
        )
}

/**
 * Private top-level functions are visible only in their own file, so N64Layouts.kt can declare its
 * own drawDpad in this package without a clash.
 */
@Composable
private fun PointerHandlerRegistry.drawDpad() {
    ControlCross.drawControlCross(
        pointerHandlers = this,
        controlIndex = ButtonIndex(id = 0),
        identifier = "DPAD"
    )
}


@Composable
fun PointerHandlerRegistry.GGRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
        BaseLayoutRight(
            pointerHandlers = this,
            modifier = modifier,
            settings = settings,
            controlDeviceDrawer = { drawFaceButtons() },
            sideContentDrawer = { baseLayoutRightContent(baseModifier = this) },
        )
}

@Composable
private fun PointerHandlerRegistry.drawFaceButtons() {
    // Each key in highlightedButtons also has an entry in stateButton, so add or remove keys in
    // both places together.
    FaceButtons.drawFaceButtons(
        pointerHandlers = this,
        highlightedButtons = listOf(
            ButtonKey(id = 96),
            ButtonKey(id = 97)
        ),
        skewDegrees = -30f,
        stateButton = buildMap {
            put(ButtonKey(id = 96), ButtonIndicatorStyle.COMBO_A)
            put(ButtonKey(id = 97), ButtonIndicatorStyle.COMBO_B)
        },
        identifier = "FACE"
    )
}

@Composable
private fun PointerHandlerRegistry.baseLayoutRightContent(
    baseModifier: BaseLayoutScope
) {
    ControlPieces.drawRightPiece(pointerHandlers = this, baseModifier = baseModifier)
}

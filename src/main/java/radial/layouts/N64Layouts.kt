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
fun PointerHandlerRegistry.N64Left(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
        BaseLayoutLeft(
            pointerHandlers = this,
            modifier = modifier,
            settings = settings,
            controlDeviceDrawer = { drawDpad() },
            sideContentDrawer = { baseLayoutLeftContent(baseModifier = this) },
        )
}

@Composable
private fun PointerHandlerRegistry.drawDpad() {
    ControlCross.drawControlCross(
        pointerHandlers = this,
        controlIndex = ButtonIndex(id = 0),
        identifier = "DPAD"
    )
}


@Composable
private fun PointerHandlerRegistry.baseLayoutLeftContent(
    baseModifier: BaseLayoutScope,
) {
    // The left piece is emitted before its extras, while on the right the extras come first. Keep
    // this order when rearranging.
    ControlPieces.drawLeftPiece(pointerHandlers = this, baseModifier = baseModifier)
    ControlPieces.drawLeftExtras(pointerHandlers = this, baseModifier = baseModifier)
}

@Composable
fun PointerHandlerRegistry.N64Right(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    // Only this layout sets rotateSecondary; the GG right layout keeps the default.
    BaseLayoutRight(
        pointerHandlers = this,
        modifier = modifier,
        settings = settings,
        controlDeviceDrawer = { drawFaceButtons() },
        sideContentDrawer = { drawRightStick(this) },
        rotateSecondary = true,
    )
}

@Composable
private fun PointerHandlerRegistry.drawFaceButtons() {
    // The three highlighted keys match the three stateButton entries, so keep both lists in step.
    FaceButtons.drawFaceButtons(
        pointerHandlers = this,
        highlightedButtons = listOf(
            ButtonKey(id = 97),
            ButtonKey(id = 100),
            ButtonKey(id = 104)
        ),
        skewDegrees = 45f,
        stateButton = buildMap {
            put(ButtonKey(id = 97), ComposableSingletonsN64.buttonA)
            put(ButtonKey(id = 100), ComposableSingletonsN64.buttonB)
            put(ButtonKey(id = 104), ComposableSingletonsN64.buttonZ)
        },
        identifier = "FACE"
    )
}

@Composable
private fun PointerHandlerRegistry.drawRightStick(
    baseModifier: BaseLayoutScope,
) {
    ControlPieces.drawRightExtras(pointerHandlers = this, baseModifier = baseModifier)
    // variant = 2 selects a different right piece from the GG layout, which uses the default.
    ControlPieces.drawRightPiece(pointerHandlers = this, baseModifier = baseModifier, variant = 2)

    // offsetY and weight are called inside with(baseModifier) so they resolve against the layout
    // scope. The stick is shifted by -100 on the Y axis and given weight 2.2.
    val modifierStick =
        with(baseModifier) {
            Modifier
                .offsetY(-100f)
                .weight(2.2f)
        }

    ControlCross.drawControlCross(
        pointerHandlers = this,
        controlIndex = ButtonIndex(id = 2),
        isAnalog = false,
        stateButton = ComposableSingletonsN64.stateButton,
        identifier = "RIGHT_STICK",
        modifier = modifierStick
    )
}

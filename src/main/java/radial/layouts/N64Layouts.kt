/*
 * Builds the left and right halves of a radial touch-controller layout on PointerHandlerRegistry,
 * following the GG layouts' pattern with more pieces. The left side adds ControlPieces extras
 * after the left piece. The right side draws a three-button face cluster rotated 45 degrees. Its
 * side column holds the right extras, a weighted right piece and a second cross used as a stick.
 * Side helpers take the BaseLayoutScope that is the receiver of the base layout's lambda.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlCross
import app.uturn.control.composableAs
import app.uturn.control.UturnControlFaceButtons
import pieces.ControlPieces
import pointer.PointerHandlerRegistry
import radial.BaseLayoutScope

@Composable
fun PointerHandlerRegistry.N64Left(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
        BaseLayoutLeft(
            modifier = modifier,
            settings = settings,
            leftCenter = { drawDpad() },
            leftLayout = { baseLayoutLeftContent(scope = this) },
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
private fun PointerHandlerRegistry.baseLayoutLeftContent(
    scope: BaseLayoutScope,
) {
    // The left piece is drawn first and the extras second, both in the same scope.
    ControlPieces.drawLeftPiece(registry = this, scope = scope)
    ControlPieces.drawLeftExtras(registry = this, scope = scope)
}

@Composable
fun PointerHandlerRegistry.N64Right(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    // Only this layout sets reserved; the GG right layout keeps the default.
    BaseLayoutRight(
        modifier = modifier,
        settings = settings,
        rightCenter = { drawFaceButtons() },
        rightLayout = { drawRightStick(this) },
        reserved = true,
    )
}

@Composable
private fun PointerHandlerRegistry.drawFaceButtons() {
    UturnControlFaceButtons(
        buttonsToDraw = listOf(
            ButtonKey(97),
            ButtonKey(100),
            ButtonKey(104)
        ),
        rotationDegrees = 45f,
        labels = buildMap<ButtonKey, Any?> {
            put(ButtonKey(97), ComposableSingletonsN64.buttonA)
            put(ButtonKey(100), ComposableSingletonsN64.buttonB)
            put(ButtonKey(104), ComposableSingletonsN64.buttonZ)
        },
        label = "FACE"
    )
}

@Composable
private fun PointerHandlerRegistry.drawRightStick(
    scope: BaseLayoutScope,
) {
    // The extras are drawn before the right piece and the stick, so they come first in the scope.
    ControlPieces.drawRightExtras(registry = this, scope = scope)
    // weight = 2 gives the right piece twice the weight the GG layout leaves at its default.
    ControlPieces.drawRightPiece(registry = this, scope = scope, weight = 2)

    // offsetY and weight are called inside with(scope) so they resolve against the layout
    // scope. The stick is shifted by -100 on the Y axis and given weight 2.2.
    val modifierStick =
        with(scope) {
            Modifier
                .offsetY(-100f)
                .weight(2.2f)
        }

    // index 2 and controllerId RIGHT_STICK set this cross apart from the DPAD cross at
    // ButtonIndex(0). Its content is stateButton, passed through composableAs as a composable that
    // takes an Offset.
    UturnControlCross(
        index = 2,
        content = composableAs<@Composable (Offset) -> Unit>(ComposableSingletonsN64.stateButton),
        controllerId = "RIGHT_STICK",
        modifier = modifierStick
    )
}

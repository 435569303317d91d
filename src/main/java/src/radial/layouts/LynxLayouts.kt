package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import base.BaseLayoutScope
import com.mellemex.touchinput.radial.settings.RadialSettings
import controls.ControlButton
import controls.ControlCross
import controls.ControlFaceButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import pointer.PointerHandlerRegistry
import pieces.RightBaseControls

@Composable
fun PointerHandlerRegistry.LynxLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    // Inside buttonsContent, this is the BaseLayoutScope, so the registry is passed explicitly as
    // this@LynxLeft.
    BaseLayoutLeft(
        modifier = modifier,
        settings = settings,
        dpadContent = { leftDpadContent(this@LynxLeft) },
        buttonsContent = { leftButtonsContent(this@LynxLeft, this) }
    )
}

@Composable
fun leftDpadContent(registry: PointerHandlerRegistry) {
    registry.ControlCross(
        ButtonIndex(0),
        label = "DPAD"
    )
}

@Composable
fun leftButtonsContent(registry: PointerHandlerRegistry, baseLayoutScope: BaseLayoutScope) {
    // O1 and O2 sit mirrored at 120 and -120 degrees. The on-screen label differs from keyName.
    val modifierO1 = baseLayoutScope.atAngle(Modifier, 120f)
    registry.ControlButton(
        baseLayoutScope = baseLayoutScope,
        modifier = modifierO1,
        button = ButtonKey(0x66),
        label = "O1",
        keyName = "L1"
    )
    val modifierO2 = baseLayoutScope.atAngle(Modifier, -120f)
    registry.ControlButton(
        baseLayoutScope = baseLayoutScope,
        modifier = modifierO2,
        button = ButtonKey(0x67),
        label = "O2",
        keyName = "R1"
    )
}

@Composable
fun PointerHandlerRegistry.LynxRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    // As in LynxLeft, the registry is passed as this@LynxRight, because inside base this is the
    // layout scope.
    BaseLayoutRight(
        modifier = modifier,
        settings = settings,
        faceButtons = { rightFaceContent(this@LynxRight) },
        base = { rightBaseContent(this@LynxRight, this) }
    )
}

@Composable
fun rightFaceContent(registry: PointerHandlerRegistry) {
    val faceButtonsList = listOf(
        ButtonKey(0x60),
        ButtonKey(0x61)
    )
    // The keys must match the faceButtonsList entries so that each face button finds its label.
    val idToLabel = buildMap {
        put(ButtonKey(0x60), LynxSingletons.lynxA)
        put(ButtonKey(0x61), LynxSingletons.lynxB)
    }
    // The face button pair is drawn tilted by -15 degrees.
    registry.ControlFaceButtons(
        rotation = -15f,
        faceButtons = faceButtonsList,
        idToLabel = idToLabel,
        label = "FACE"
    )
}

@Composable
fun rightBaseContent(registry: PointerHandlerRegistry, baseLayoutScope: BaseLayoutScope) {
    registry.RightBaseControls(baseLayoutScope)
}

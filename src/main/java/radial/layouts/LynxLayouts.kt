/*
 * Builds the left and right halves of a control layout on a PointerHandlerRegistry. LynxLeft gives
 * BaseLayoutLeft a D-pad for its center and two angled buttons for its outer layout. LynxRight
 * gives BaseLayoutRight a two-button face cluster and the shared RightBaseControls. Each slot
 * lambda passes the registry, and where needed its BaseLayoutScope receiver, to a top-level
 * helper, which takes them back as receivers with `with`.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import radial.BaseLayoutScope
import com.mellemex.touchinput.radial.settings.RadialSettings
import app.uturn.control.UturnControlButton
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import pointer.PointerHandlerRegistry
import pieces.RightBaseControls

@Composable
fun PointerHandlerRegistry.LynxLeft(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    BaseLayoutLeft(
        modifier = modifier,
        settings = settings,
        leftCenter = { leftDpadContent(this@LynxLeft) },
        leftLayout = { leftButtonsContent(this@LynxLeft, this) }
    )
}

@Composable
fun leftDpadContent(registry: PointerHandlerRegistry) {
    with(registry) { UturnControlCross(
        ButtonIndex(0),
        label = "DPAD"
    ) }
}

@Composable
fun leftButtonsContent(registry: PointerHandlerRegistry, baseLayoutScope: BaseLayoutScope) {
    // The buttons mirror each other at +120 and -120 degrees. O1 uses index 0x66 and settings key
    // L1, and O2 uses 0x67 and key R1.
    val modifierO1 = baseLayoutScope.atAngle(Modifier, 120f)
    with(registry) { with(baseLayoutScope) { UturnControlButton(
        modifier = modifierO1,
        buttonIndex = 0x66,
        label = "O1",
        settingsKey = "L1"
    ) } }
    val modifierO2 = baseLayoutScope.atAngle(Modifier, -120f)
    with(registry) { with(baseLayoutScope) { UturnControlButton(
        modifier = modifierO2,
        buttonIndex = 0x67,
        label = "O2",
        settingsKey = "R1"
    ) } }
}

@Composable
fun PointerHandlerRegistry.LynxRight(
    modifier: Modifier = Modifier,
    settings: RadialSettings
) {
    BaseLayoutRight(
        modifier = modifier,
        settings = settings,
        rightCenter = { rightFaceContent(this@LynxRight) },
        rightLayout = { rightBaseContent(this@LynxRight, this) }
    )
}

@Composable
fun rightFaceContent(registry: PointerHandlerRegistry) {
    val faceButtonsList = listOf(
        ButtonKey(0x60),
        ButtonKey(0x61)
    )
    // The labels use the same ButtonKey values, 0x60 and 0x61, as faceButtonsList, so each drawn
    // button has a matching entry here.
    val idToLabel = buildMap {
        put(ButtonKey(0x60), LynxSingletons.lynxA)
        put(ButtonKey(0x61), LynxSingletons.lynxB)
    }
    // The whole face cluster is drawn turned by -15 degrees.
    with(registry) { UturnControlFaceButtons(
        rotationDegrees = -15f,
        buttonsToDraw = faceButtonsList,
        labels = idToLabel,
        label = "FACE"
    ) }
}

@Composable
fun rightBaseContent(registry: PointerHandlerRegistry, baseLayoutScope: BaseLayoutScope) {
    // The right outer area is not built here; it is the shared RightBaseControls, placed in the
    // given BaseLayoutScope.
    registry.RightBaseControls(baseLayoutScope)
}

/*
 * Defines four layouts as composable extensions on PointerHandlerRegistry: landscape and portrait,
 * each with a left half and a right half. Left halves call BaseLayoutLeft with a content lambda
 * and a slot offset taken from RadialComposables.instance. Right halves call BaseLayoutRight with
 * a content lambda and a base lambda that receives a BaseLayoutScope. Every lambda forwards the
 * registry to a helper, which brings the registry into scope with with() before calling the
 * control composables. The face-button helpers pair a list of ButtonKey ids with a map from those
 * same keys to slots.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.uturn.control.UturnControlCross
import app.uturn.control.UturnControlFaceButtons
import pieces.RightBaseButtons
import buttons.ButtonIndex
import buttons.ButtonKey
import com.mellemex.touchinput.radial.settings.RadialSettings
import pointer.PointerHandlerRegistry
import radial.BaseLayoutScope

@Composable
fun PointerHandlerRegistry.WSLandscapeLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    BaseLayoutLeft(modifier, settings, { landscapeLeftContent(this@WSLandscapeLeft) }, RadialComposables.instance.slotLeftOffsetA)
}

@Composable
fun PointerHandlerRegistry.WSLandscapeRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    // Inside the base lambda, this is the BaseLayoutScope, so the registry must be qualified as
    // this@WSLandscapeRight. Both values are then handed to landscapeRightBase.
    BaseLayoutRight(modifier, settings, { landscapeRightContent(this@WSLandscapeRight) }, {
        landscapeRightBase(
            this@WSLandscapeRight,
            this
        )
    })
}

@Composable
private fun landscapeLeftContent(registry: PointerHandlerRegistry) {
    // Only this layout draws a cross control, at ButtonIndex(0). The portrait left side draws face
    // buttons instead.
    with(registry) { UturnControlCross(
        ButtonIndex(0),
        label = "DPAD"
    ) }
}

@Composable
private fun landscapeRightContent(registry: PointerHandlerRegistry) {
    // Each key listed here also appears as a key in slots below, which pairs every drawn button
    // with one slot.
    val buttonIds = listOf(
        ButtonKey(96),
        ButtonKey(97)
    )

    // Radial slot used for each button
    val slots = buildMap {
        put(ButtonKey(96), RadialComposables.instance.slotA)
        put(ButtonKey(97), RadialComposables.instance.slotB)
    }

    // Only the landscape face buttons pass a rotation of -30f. The portrait calls leave
    // rotationDegrees at its default.
    with(registry) { UturnControlFaceButtons(
        rotationDegrees = -30f,
        buttonsToDraw = buttonIds,
        labels = slots,
        label = "FACE"
    ) }
}

@Composable
private fun landscapeRightBase(registry: PointerHandlerRegistry, scope: BaseLayoutScope) {
    // RightBaseButtons needs the registry as an implicit receiver, which with supplies, while
    // scope is its explicit receiver.
    with(registry) {
        scope.RightBaseButtons()
    }
}

@Composable
fun PointerHandlerRegistry.WSPortraitLeft(modifier: Modifier = Modifier, settings: RadialSettings) {
    // Matches WSLandscapeLeft except for the content helper and the use of slotLeftOffsetB instead
    // of slotLeftOffsetA.
    BaseLayoutLeft(modifier, settings, { portraitLeftContent(this@WSPortraitLeft) }, RadialComposables.instance.slotLeftOffsetB)
}

@Composable
private fun portraitLeftContent(registry: PointerHandlerRegistry) {
    // Taken in list order, keys 103, 104, 102 and 105 map to slots Y3, Y4, Y1 and Y2.
    val buttonIds = listOf(
        ButtonKey(103),
        ButtonKey(104),
        ButtonKey(102),
        ButtonKey(105)
    )

    val slots = buildMap {
        put(ButtonKey(103), RadialComposables.instance.slotY3)
        put(ButtonKey(104), RadialComposables.instance.slotY4)
        put(ButtonKey(102), RadialComposables.instance.slotY1)
        put(ButtonKey(105), RadialComposables.instance.slotY2)
    }

    // Draws face buttons but uses the same DPAD label as the landscape cross.
    with(registry) { UturnControlFaceButtons(
        buttonsToDraw = buttonIds,
        labels = slots,
        label = "DPAD"
    ) }
}

@Composable
fun PointerHandlerRegistry.WSPortraitRight(modifier: Modifier = Modifier, settings: RadialSettings) {
    BaseLayoutRight(modifier, settings, { portraitRightContent(this@WSPortraitRight) }, {
        portraitRightBase(
            this@WSPortraitRight,
            this
        )
    })
}

@Composable
internal fun portraitRightContent(registry: PointerHandlerRegistry) {
    // Taken in list order, keys 22, 20, 21 and 19 map to slots X3, X4, X1 and X2, the same pattern
    // as the Y slots on the left side.
    val buttonIds = listOf(
        ButtonKey(22),
        ButtonKey(20),
        ButtonKey(21),
        ButtonKey(19)
    )

    val slots = buildMap {
        put(ButtonKey(22), RadialComposables.instance.slotX3)
        put(ButtonKey(20), RadialComposables.instance.slotX4)
        put(ButtonKey(21), RadialComposables.instance.slotX1)
        put(ButtonKey(19), RadialComposables.instance.slotX2)
    }

    with(registry) { UturnControlFaceButtons(
        buttonsToDraw = buttonIds,
        labels = slots,
        label = "FACE"
    ) }
}

@Composable
private fun portraitRightBase(registry: PointerHandlerRegistry, scope: BaseLayoutScope) {
    // Uses the same receiver arrangement as landscapeRightBase, so both right halves draw
    // RightBaseButtons.
    with(registry) {
        scope.RightBaseButtons()
    }
}

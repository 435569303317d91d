package radial.layouts

import android.view.KeyEvent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.round
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import kotlin.math.min
import radial.anchor.ButtonAnchor
import radial.buttons.FaceButton
import pointer.PointerHandlerRegistry
import buttons.ButtonKey
import radial.keys.UturnSideTopIds
import radial.pieces.LeftShoulderAndTrigger
import radial.pieces.RightShoulderAndTrigger
import radial.placement.anchorsForFourButtons
import radial.theme.LocalButtonSize
import app.uturn.control.UturnControlCross
import radial.uturn.UturnInner

@Composable
fun PointerHandlerRegistry.Arcade6Left(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutLeft(
        modifier,
        settings,
        uturnContentTop = {
            // DPAD to the left
            UturnControlCross(
                UturnSideTopIds(3),
                keyPrefix = "DPAD"
            )
        },
        uturnSideLeftTopBumper = {
            LeftShoulderAndTrigger()
            RightShoulderAndTrigger(1)
        })
}

@Composable
fun PointerHandlerRegistry.Arcade6Right(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    // Remembered per layout size, so the same list is passed on each recomposition and the measure
    // policy is not rebuilt.
    val centralAnchors = rememberCentralAnchorsForSixButtons(settings.layoutSize)

    BaseLayoutRight(
        modifier,
        settings,
        uturnContentTop = {
            // Face buttons
            Arcade6FaceButtons(this@Arcade6Right, settings, centralAnchors)
        },
        uturnSideRightTopBumper = {
            UturnInner(
                Modifier.rotate(90f),
                ButtonKey(KeyEvent.KEYCODE_BUTTON_L1),
                topButtonIndexLabel = "L1"
            )

            UturnInner(
                Modifier.rotate(60f),
                ButtonKey(KeyEvent.KEYCODE_BUTTON_R1),
                topButtonIndexLabel = "R1"
            )
        })

}

@Composable
fun rememberCentralAnchorsForSixButtons(size: Float): List<ButtonAnchor> {
    return remember(size) {
        // This order decides which anchor each face button gets. Keep it in step with
        // Arcade6FaceButtons.
        anchorsForFourButtons(
            size,
            KeyEvent.KEYCODE_BUTTON_X,
            KeyEvent.KEYCODE_BUTTON_Y,
            KeyEvent.KEYCODE_BUTTON_A,
            KeyEvent.KEYCODE_BUTTON_B,
        )
    }
}


/**
 * Places each child on its anchor in [buttons], measured from the centre of the layout.
 *
 * Every child is measured as a square whose side is the anchor's size fraction of the
 * shorter side of the constraints.
 */
@Composable
private fun AnchoredButtonsLayout(
    modifier: Modifier = Modifier,
    buttons: List<ButtonAnchor>,
    content: @Composable () -> Unit
) {
    // Children are paired with anchors by position. Zip stops at the shorter list, so children
    // beyond the anchor count are never measured or placed. The policy is rebuilt only when the
    // anchor list changes.
    val measurePolicy = remember(buttons) {
        object : MeasurePolicy {
            override fun MeasureScope.measure(
                measurables: List<Measurable>,
                constraints: Constraints
            ): MeasureResult {
                // Both button size and placement radius scale from the shorter side, so the
                // arrangement keeps its shape in non-square bounds.
                val amountToScale =
                    min(constraints.maxHeight, constraints.maxWidth)

                // Measure each button as a square.
                val placeables = measurables.zip(buttons)
                    .map { (measurable, anchor) ->
                        val calculatedSize =
                            (amountToScale * anchor.size).toInt()
                        // Equal min and max force each child to exactly calculatedSize. toInt
                        // truncates, e.g. 301 * 0.45 = 135.45 gives 135.
                        measurable.measure(
                            constraints.copy(
                                calculatedSize,
                                calculatedSize,
                                calculatedSize,
                                calculatedSize
                            )
                        )
                    }
                return layout(constraints.maxWidth, constraints.maxHeight) {
                    val alidadeCenter =
                        Offset(constraints.maxWidth / 2f, constraints.maxHeight / 2f)
                    val controlAnchors = buttons.map { it.offset }

                    // The radius is half of what the shorter side leaves after the button's width,
                    // so a unit offset keeps the button inside a centred square of that side. For
                    // 400x300 and a 90px button: (300 - 90) / 2 = 105, so offset (1, 0) centres it
                    // at (305, 150). Width serves for both axes because every child is square.
                    placeables.zip(controlAnchors).forEach { (buttonPlaceable, controlAnchor) ->
                        val controlPlacement = alidadeCenter + controlAnchor *
                            ((min(constraints.maxWidth, constraints.maxHeight) - buttonPlaceable.width) / 2f)
                        // Centre the button on its placement.
                        buttonPlaceable.placeRelative(
                            (controlPlacement - Offset(
                                buttonPlaceable.width / 2f,
                                buttonPlaceable.width / 2f
                            )).round()
                        )
                    }
                }
            }
        }
    }
    Layout(
        content = content,
        modifier = modifier,
        measurePolicy = measurePolicy
    )

}

@Composable
private fun Arcade6FaceButtons(
    mapper: PointerHandlerRegistry,
    theme: RadialSettings,
    buttons: List<ButtonAnchor>
) {
    // Emit children in the same order as the key codes in rememberCentralAnchorsForSixButtons (X,
    // Y, A, B), because the layout pairs them by index.
    AnchoredButtonsLayout(
        buttons = buttons
    ) {
        // Face buttons
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_X),
            "X"
        )
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_Y),
            "Y"
        )
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_A),
            "A"
        )
        Arcade6FaceButton(
            mapper,
            theme,
            ButtonKey(KeyEvent.KEYCODE_BUTTON_B),
            "B"
        )
    }
}

@Composable
private fun Arcade6FaceButton(
    mapper: PointerHandlerRegistry,
    theme: RadialSettings,
    buttonIndex: Int,
    settingKey: String,
) {
    // Falls back to 0.45 when no size is stored for this key. The value is then clamped, so 1.5
    // becomes 1.0 and 0.1 becomes 0.2.
    val size = theme.buttonSizes[settingKey] ?: 0.45f

    CompositionLocalProvider(
        LocalButtonSize provides size.coerceIn(0.2f, 1.0f)
    ) {
        mapper.FaceButton(
            Modifier.touchControlModifier(theme, settingKey),
            buttonIndex,
            isKeyActive(
                theme,
                settingKey
            ),
            colors = FaceButtonDefaults.colors,
            shape = FaceButtonDefaults.shape,
        )
    }
}

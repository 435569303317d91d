/*
 * Builds a six-button Genesis-style touch layout as a left half and a right half. The left half
 * passes a directional cross to BaseLayoutLeft's first slot and start and mode buttons to its
 * second. The right half remembers four anchors from the face spread and hands them to
 * Genesis6FaceButtons, which places Y, X, B and A through AnchoredButtonsLayout. C and Z go in the
 * second slot, positioned by angle rather than by anchor. Each face button looks up its own scale
 * and config in the settings by its updateId.
 */
package radial.layouts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.round
import anchors.ButtonAnchor
import app.placement.placeFour
import app.uturn.control.UturnControlButton
import app.uturn.control.UturnControlCross
import controls.faceButtons.FaceButton
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.buttonConfig
import com.mellemex.touchinput.radial.settings.touchControlModifier
import buttons.ButtonIndex
import buttons.ButtonKey
import layouts.common.ModeButton
import layouts.common.StartButton
import app.touch.radial.LocalControlScale
import pointer.PointerHandlerRegistry
import touchinput.radial.ui.drawUturnButtonForeground
import kotlin.math.min

@Composable
fun PointerHandlerRegistry.Genesis6Left(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    BaseLayoutLeft(
        modifier,
        settings,
        {
            UturnControlCross(ButtonIndex(0), label = "DPAD")
        },
        {
            StartButton(0)
            ModeButton(1)
        },
    )
}

@Composable
fun PointerHandlerRegistry.Genesis6Right(
    modifier: Modifier = Modifier,
    settings: RadialSettings,
) {
    // Remembered per spread value, so the anchors are rebuilt only when faceButtonSpread changes.
    val anchors = rememberCentralAnchorsForSixButtons(settings.faceButtonSpread)
    BaseLayoutRight(
        modifier,
        settings,
        {
            Genesis6FaceButtons(settings, anchors)
        },
        {
            UturnControlButton(
                Modifier.atAngle(60f),
                ButtonKey(96),
                "C",
                updateId = "C",
            )

            UturnControlButton(
                Modifier.atAngle(90f),
                ButtonKey(103),
                "Z",
                updateId = "Z",
            )
        },
    )
}

/**
 * The key codes are given in the same order as Genesis6FaceButtons declares its children (Y, X, B,
 * A), because the layout pairs children with anchors by position.
 */
@Composable
internal fun rememberCentralAnchorsForSixButtons(facePct: Float): List<ButtonAnchor> = remember(facePct) {
    placeFour(facePct, 99, 102, 97, 100)
}

// Places each child around the centre along its anchor's direction, sized as a fraction of the smaller side.
@Composable
internal fun AnchoredButtonsLayout(
    modifier: Modifier = Modifier,
    anchors: List<ButtonAnchor>,
    content: @Composable () -> Unit,
) {
    // Each child is paired with the anchor at its index by zip, so any extra children or extra
    // anchors are dropped.
    Layout(content, modifier) { measurables, constraints ->
        val size = min(constraints.maxHeight, constraints.maxWidth)
        // Each child is forced to a square of the smaller side times its anchor percent; for
        // example, 400x300 with percent 0.3 gives 300 * 0.3 = 90 px.
        val placeables = measurables.zip(anchors).map { (measurable, anchor) ->
            val px = (size * anchor.percent).toInt()
            measurable.measure(constraints.copy(px, px, px, px))
        }

        layout(constraints.maxWidth, constraints.maxHeight) {
            val center = Offset(constraints.maxWidth / 2f, constraints.maxHeight / 2f)
            val offsets = anchors.map { it.offset }
            placeables.zip(offsets).forEach { (placeable, offset) ->
                val position = center + offset * ((min(constraints.maxWidth, constraints.maxHeight) - placeable.width) / 2f)
                // The position is a centre point, so half the size is subtracted to get the
                // top-left corner. Width is used on both axes because every child was measured
                // square.
                placeable.place((position - Offset(placeable.width / 2f, placeable.width / 2f)).round())
            }
        }
    }
}

/*-----------------------------------------------
    Controls: Face Buttons
------------------------------------------------*/

@Composable
internal fun PointerHandlerRegistry.Genesis6FaceButton(
    settings: RadialSettings,
    buttonKey: ButtonKey,
    key: String,
    updateId: String,
) {
    // A missing entry falls back to 0.45, and any value is clamped to 0.2..1.0, so a stored 1.5
    // becomes 1.0.
    val faceButtonRatio: Float = (settings.controlScales[updateId] ?: 0.45f).coerceIn(0.2f, 1.0f)

    // The ratio reaches the FaceButton subtree only through LocalControlScale, not through a
    // parameter.
    CompositionLocalProvider(LocalControlScale provides faceButtonRatio) {
        FaceButton(
            Modifier.touchControlModifier(settings, updateId),
            buttonKey,
            buttonConfig(settings, updateId),
            background = {},
        ) { pressed ->
            drawUturnButtonForeground(
                active = pressed,
                label = key,
            )
        }
    }
}

@Composable
internal fun PointerHandlerRegistry.Genesis6FaceButtons(
    settings: RadialSettings,
    anchors: List<ButtonAnchor>,
) {
    // The child order here must stay aligned with the anchor order from
    // rememberCentralAnchorsForSixButtons.
    AnchoredButtonsLayout(anchors = anchors) {
        Genesis6FaceButton(
            settings = settings,
            buttonKey = ButtonKey(99),
            key = "Y",
            updateId = "Y",
        )

        Genesis6FaceButton(
            settings = settings,
            buttonKey = ButtonKey(102),
            key = "X",
            updateId = "X",
        )

        Genesis6FaceButton(
            settings = settings,
            buttonKey = ButtonKey(97),
            key = "B",
            updateId = "B",
        )

        Genesis6FaceButton(
            settings = settings,
            buttonKey = ButtonKey(100),
            key = "A",
            updateId = "A",
        )
    }
}

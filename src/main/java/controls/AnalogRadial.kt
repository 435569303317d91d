package controls

import analog.AnalogConfig
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import buttons.ButtonKey
import controls.faceButtons.DirectionHandler
import controls.faceButtons.handlerModifier
import pointer.PointerHandlerRegistry
import touchinput.radial.ui.UturnAnalogBackground
import touchinput.radial.ui.UturnAnalogForeground

/**
 * A touch stick sending stick [connectorIndex] as [segmentConfig] says while touched (when
 * [touchEnabled]). Its knob rests at [id] (-1..1, y up; the centre when null) and, when
 * [movableKnob], follows the stick; [preview] draws under it, [checkedPreview] over it, told whether it is held.
 * [knobIcon] is the stick's click button, which the layouts send through their own button.
 */
context(registry: PointerHandlerRegistry)
@Composable
fun AnalogRadial(
    modifier: Modifier,
    connectorIndex: Int,
    knobIcon: ButtonKey?,
    touchEnabled: Boolean,
    movableKnob: Boolean,
    id: Offset?,
    foregroundScale: Float,
    segmentConfig: AnalogConfig,
    preview: @Composable () -> Unit,
    checkedPreview: @Composable (Boolean) -> Unit,
) {
    val config = rememberUpdatedState(segmentConfig)
    val handler = remember(connectorIndex) { DirectionHandler(connectorIndex) { config.value } }
    val value = registry.stateHolder.value.buttonValue(connectorIndex)
    val knob = if (movableKnob && value != null) value else (id ?: Offset.Zero)
    BoxWithConstraints(registry.handlerModifier(modifier, handler, touchEnabled), contentAlignment = Alignment.Center) {
        preview()
        UturnAnalogBackground()
        Box(Modifier.fillMaxSize().offset(x = maxWidth / 2 * knob.x, y = -maxHeight / 2 * knob.y)) {
            UturnAnalogForeground(enabled = value != null, size = foregroundScale)
        }
        checkedPreview(value != null)
    }
}

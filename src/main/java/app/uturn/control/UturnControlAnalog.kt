/*
 * Places one analog stick and sets it up from LocalSettings under an optional control id.
 * UturnControlAnalog looks up the id's offset in idMapLocal and reads its stick settings,
 * foreground scale and content scale. It provides the content scale through
 * LocalRadialControlScale while AnalogRadial draws the stick. toSegmentConfig turns the stored
 * stick settings into the AnalogConfig that AnalogRadial takes.
 */
package app.uturn.control

import analog.AnalogConfig
import analog.AnalogMode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.TouchAnalogMode
import com.mellemex.touchinput.radial.settings.TouchAnalogSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import controls.AnalogRadial
import buttons.ButtonKey
import buttons.ButtonIndex
import pointer.PointerHandlerRegistry
import app.touch.radial.LocalControlScale as LocalRadialControlScale
import app.touch.radial.reportBounds

/**
 * Offsets keyed by control id. The default is an empty map, so a lookup gives null unless a
 * provider above supplies entries.
 */
val idMapLocal = staticCompositionLocalOf<Map<String, Offset>> { emptyMap() }

context(_: PointerHandlerRegistry)
@Composable
fun UturnControlAnalog(
    modifier: Modifier = Modifier,
    button: ButtonKey? = null,
    connectorIndex: Int,
    controlId: String? = null,
) {
    val settings = LocalSettings.current

    val id = controlId?.let { idMapLocal.current[it] }
    // Default TouchAnalogSettings are used when there is no control id, no settings, or no entry
    // for the id.
    val analogSettings = controlId?.let { settings?.analogSettings?.get(it) ?: TouchAnalogSettings() }
        ?: TouchAnalogSettings()
    val foregroundScale = controlId?.let { settings?.foregroundScales?.get(it) } ?: 1f
    // The stored scale defaults to 0.45 and is clamped to 0.2..1, so 1.5 becomes 1 and 0.1 becomes
    // 0.2. Without settings or an id, the content is unscaled.
    val contentScale = if (settings != null && controlId != null) {
        (settings.controlScales[controlId] ?: 0.45f).coerceIn(0.2f, 1f)
    } else {
        1f
    }
    val controlModifier = if (settings != null && controlId != null) {
        modifier.touchControlModifier(settings, controlId)
    } else {
        modifier
    }
    CompositionLocalProvider(LocalRadialControlScale provides contentScale) {
        // Touch stays on unless settings exist and isKeyActive returns false. The knob is movable
        // for FLOATING and FOLLOW and stays put only for FIXED.
        AnalogRadial(
            modifier = controlModifier.reportBounds(controlId),
            connectorIndex = connectorIndex,
            knobIcon = button,
            touchEnabled = settings?.isKeyActive(controlId.orEmpty()) != false,
            movableKnob = analogSettings.mode != TouchAnalogMode.FIXED,
            id = id,
            foregroundScale = foregroundScale,
            segmentConfig = analogSettings.toSegmentConfig(),
            preview = {},
            checkedPreview = {},
        )
    }
}

/**
 * Maps each TouchAnalogMode to the AnalogMode of the same name and copies the four tuning values
 * unchanged. The when is exhaustive, so a new mode needs its own branch.
 */
fun TouchAnalogSettings.toSegmentConfig(): AnalogConfig =
    AnalogConfig(
        mode = when (mode) {
            TouchAnalogMode.FIXED -> AnalogMode.FIXED
            TouchAnalogMode.FLOATING -> AnalogMode.FLOATING
            TouchAnalogMode.FOLLOW -> AnalogMode.FOLLOW
        },
        acquisitionScale = acquisitionScale,
        startMovement = startMovement,
        responseCurve = responseCurve,
        outerSaturation = outerSaturation,
    )

/** The stick for layouts that hand the registry in: stick [index] sending [key] when clicked, settings under [label]. */
object UturnControlAnalog {
    // Puts the registry argument into context scope with with(), and uses the index's numeric
    // value as the connector index.
    @Composable
    fun drawAnalog(receiver: PointerHandlerRegistry, key: ButtonKey, index: ButtonIndex, label: String? = null) =
        with(receiver) { UturnControlAnalog(button = key, connectorIndex = index.index, controlId = label) }
}

/*
 * Draws a touch cross inside a RadialControlFrame. When a settings scope is present, its scale,
 * radial factor, alpha and active state are read under a resolved id. Two wrappers adapt a
 * ButtonIndex and an explicitly passed registry onto the main composable.
 */
package app.uturn.control

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import app.touch.radial.LocalRadialScaleFactor
import app.touch.radial.reportBounds
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import controls.faceButtons.RadialControlFrame
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.geometry.isSpecified
import androidx.compose.ui.geometry.Offset
import pointer.PointerHandlerRegistry
import buttons.ButtonIndex
import touchinput.radial.ui.UturnCrossForeground

context(_: PointerHandlerRegistry)
@Composable
fun UturnControlCross(
    index: Int,
    enabled: Boolean = true,
    preview: @Composable () -> Unit = {},
    content: @Composable (Offset) -> Unit = { scope -> UturnCrossForeground(isPressed = scope.isSpecified, directions = scope) },
    modifier: Modifier = Modifier,
    controllerId: String? = null,
) {
    val settings = LocalSettings.current
    // Inside a settings scope without an explicit id, the D-pad settings are used.
    val id = if (settings != null && controllerId == null) "DPAD" else controllerId
    // A missing scale defaults to 1, and the 0.1 floor stops it reaching zero or going negative,
    // so 0.05 becomes 0.1.
    val controlScale = if (settings != null && id != null) (settings.scales[id] ?: 1f).coerceAtLeast(0.1f) else 1f
    // A missing factor defaults to 0.45 and is clamped to 0.2..1, so 1.5 becomes 1; outside a
    // settings scope it stays 1.
    val radialScaleFactor = if (settings != null && id != null) (settings.factors[id] ?: 0.45f).coerceIn(0.2f, 1f) else 1f
    val baseModifier = modifier.alpha(0.85f)
    val controlModifier = if (settings != null && id != null) baseModifier.touchControlModifier(settings, id) else baseModifier

    CompositionLocalProvider(LocalRadialScaleFactor provides radialScaleFactor) {
        // The frame's enabled flag comes from isKeyActive and is true when there are no settings,
        // while the caller's enabled flag becomes active. The built-in cross replaces content only
        // for the "DPAD" id.
        RadialControlFrame(
            modifier = controlModifier.reportBounds(id),
            axis = index,
            enabled = !(settings != null && !settings.isKeyActive(id.orEmpty())),
            active = enabled,
            alpha = if (id != null) (settings?.alphas?.get(id) ?: 1f) else 1f,
            background = preview,
            foreground = {
                if (id == "DPAD") UturnCrossForeground(isPressed = it.isSpecified, directions = it, scale = controlScale)
                else content(it)
            },
        )
    }
}

/** The cross on [index], its settings under [label]. */
context(registry: PointerHandlerRegistry)
/**
 * A null label inside a settings scope resolves to the "DPAD" settings.
 */
@Composable
fun UturnControlCross(index: ButtonIndex, label: String? = null, modifier: Modifier = Modifier) =
    UturnControlCross(index.index, modifier = modifier, controllerId = label)

/** The cross for layouts that hand the registry in. */
object UturnControlCross {
    // The with block supplies the registry as the context parameter the composable overload
    // requires.
    @Composable
    fun drawUturnControlCross(registry: PointerHandlerRegistry, position: ButtonIndex, label: String? = null) =
        with(registry) { UturnControlCross(position, label) }
}

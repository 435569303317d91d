/*
 * Builds a touch-control button for a radial layout. The main UturnControlButton reads optional
 * settings to get a per-key scale, which it exposes through LocalControlScale. It also applies the
 * settings' touch modifier and can force a fixed width-to-height ratio through a custom layout.
 * UturnControlContent reports the button's bounds under the settings key, works out whether it is
 * enabled and how transparent it is, and hands all of this to MenuSection, whose pressed flag
 * drives UturnControlLabel. Two more overloads accept other call shapes and forward to the main
 * one.
 */
package app.uturn.control

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import app.touch.radial.LocalControlScale
import app.touch.radial.reportBounds
import com.mellemex.touchinput.radial.settings.LocalSettings
import com.mellemex.touchinput.radial.settings.RadialSettings
import com.mellemex.touchinput.radial.settings.isKeyActive
import com.mellemex.touchinput.radial.settings.touchControlModifier
import controls.faceButtons.MenuSection
import pointer.PointerHandlerRegistry
import radial.BaseLayoutScope
import buttons.ButtonKey
import touchinput.radial.ui.UturnButtonForeground

/**
 * The registry and the ring scope must be in context; the overload taking them as parameters
 * supplies them with with blocks.
 */
@Composable
context(_: PointerHandlerRegistry, _: BaseLayoutScope)
fun UturnControlButton(
    modifier: Modifier = Modifier,
    buttonIndex: Int,
    label: String? = null,
    iconRes: Int? = null,
    iconOverlayRes: Int? = null,
    isSelected: Boolean = false,
    layoutScale: Float? = null,
    settingsKey: String? = null
) {
    // With settings but no entry for the key the scale is 0.45; with no settings or no key it is
    // 1. An entry of 1.5 becomes 1.0.
    val settings = LocalSettings.current
    // Per-key scale from the settings, 0.45 when the key has no entry, kept within 0.2..1.
    val scale = if (settings != null && settingsKey != null)
        (settings.controlScales[settingsKey] ?: 0.45f).coerceIn(0.2f, 1.0f)
    else 1f
    val modifiedModifier = if (settings != null && settingsKey != null)
        modifier.touchControlModifier(settings, settingsKey)
    else modifier
    // Null, zero or negative ratios skip the custom layout, which would otherwise divide by the
    // ratio.
    val scaledModifier = if (layoutScale != null && layoutScale > 0f)
        modifiedModifier.scaledLayout(layoutScale)
    else modifiedModifier
    // The scale only reaches descendants through the composition local; it is never applied to the
    // modifier here.
    val scaleLocal = LocalControlScale provides scale
    CompositionLocalProvider(scaleLocal) {
        UturnControlContent(scaledModifier, settingsKey, settings, buttonIndex, label, iconRes, iconOverlayRes, isSelected)
    }
}

@Composable
context(_: PointerHandlerRegistry)
fun UturnControlContent(
    modifier: Modifier,
    settingsKey: String?,
    settings: RadialSettings?,
    buttonIndex: Int,
    label: String?,
    iconRes: Int?,
    iconOverlayRes: Int?,
    isSelected: Boolean
) {
    // Without settings the button is always enabled. A null key reaches isKeyActive as an empty
    // string.
    val enabled = if (settings != null) settings.isKeyActive(settingsKey.orEmpty()) else true
    val boundsModifier = modifier.reportBounds(settingsKey)
    // Alpha is 1 when there is no key, no settings or no entry for the key.
    val touchAlpha = if (settingsKey != null) settings?.controlAlphas?.get(settingsKey) ?: 1f else 1f
    // The shared preview lambda is passed to MenuSection as a composable taking a Boolean. The
    // trailing lambda receives the pressed state.
    MenuSection(
        boundsModifier,
        buttonIndex,
        enabled,
        touchAlpha,
        composableAs<@Composable (Boolean) -> Unit>(UturnButtonSingletons.buttonPreview)
    ) { pressed ->
        UturnControlLabel(label, iconRes, iconOverlayRes, isSelected, pressed)
    }
}

@Composable
fun UturnControlLabel(
    label: String?,
    iconRes: Int?,
    iconOverlayRes: Int?,
    isSelected: Boolean,
    pressed: Boolean
) {
    // pressed drives enabled, the overlay resource becomes the icon and iconRes the background,
    // and selection turns on pulsing.
    UturnButtonForeground(
        enabled = pressed,
        text = label,
        icon = iconOverlayRes,
        background = iconRes,
        shouldPulse = isSelected
    )
}

/**
 * The scale is used as a width-to-height ratio, not as a size factor.
 */
private fun Modifier.scaledLayout(scale: Float): Modifier = layout { measurable, constraints ->
    measureScaledLayout(scale, measurable, constraints)
}

// Measures the child at the largest size with the given width-to-height ratio that fits the constraints.
private fun MeasureScope.measureScaledLayout(
    scale: Float,
    measurable: Measurable,
    constraints: Constraints
): MeasureResult {
    // An unbounded side falls back to its minimum.
    val maxWidth = if (constraints.hasBoundedWidth) constraints.maxWidth else constraints.minWidth
    val maxHeight = if (constraints.hasBoundedHeight) constraints.maxHeight else constraints.minHeight
    val ratio = scale
    // For a max size of 300x200 and a ratio of 0.5, widthByHeight is 100, which fits, so the size
    // is 100x200. For a ratio of 2, widthByHeight is 400 and too wide, so the size is 300x150.
    val widthByHeight = (maxHeight * ratio).toInt()
    val heightByWidth = (maxWidth / ratio).toInt()
    val (width, height) = if (widthByHeight <= maxWidth) {
        widthByHeight to maxHeight
    } else {
        maxWidth to heightByWidth
    }
    // Keeps at least one pixel on each side when the constraints are zero or truncation gives
    // zero.
    val w = width.coerceAtLeast(1)
    val h = height.coerceAtLeast(1)
    // Exact constraints force the child to exactly w by h.
    val childConstraints = constraints.copy(minWidth = w, maxWidth = w, minHeight = h, maxHeight = h)
    val placeable = measurable.measure(childConstraints)
    return layout(w, h) {
        placeScaledChild(placeable)
    }
}

private fun androidx.compose.ui.layout.Placeable.PlacementScope.placeScaledChild(
    placeable: androidx.compose.ui.layout.Placeable
) {
    // The child fills the whole layout, so it is placed at the origin.
    placeable.place(0, 0)
}

/** The ring button for layouts that hand the registry and the ring's scope in; [caption] names its settings, [weight] its ratio. */
@Composable
fun UturnControlButton(
    handlerRegistry: PointerHandlerRegistry,
    parent: BaseLayoutScope,
    modifier: Modifier = Modifier,
    index: Int,
    label: String? = null,
    icon: Int? = null,
    enabledByDefault: Boolean = false,
    caption: String? = null,
    weight: Float? = null,
) = with(handlerRegistry) {
    // enabledByDefault becomes isSelected, which drives pulsing. The icon becomes iconRes, and no
    // overlay is passed.
    with(parent) {
        UturnControlButton(modifier, index, label, icon, isSelected = enabledByDefault, layoutScale = weight, settingsKey = caption)
    }
}

/** The ring button sending [button], its settings under [updateId]. */
@Composable
context(_: PointerHandlerRegistry, _: BaseLayoutScope)
/**
 * Sends the ButtonKey's key as the index, with no icons and no ratio layout.
 */
fun UturnControlButton(modifier: Modifier, button: ButtonKey, label: String? = null, updateId: String? = null) =
    UturnControlButton(modifier, buttonIndex = button.key, label = label, settingsKey = updateId)

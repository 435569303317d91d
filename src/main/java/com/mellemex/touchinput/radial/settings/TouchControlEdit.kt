/*
 * Provides composition locals for radial settings and touch-control edit state, plus Modifier
 * extensions that position, scale, hide and outline a touch control by its key. Both extensions
 * read LocalEditState. When editing is on, they report each keyed control's root bounds through
 * onBoundsChanged and draw a teal outline around the selected key. When editing is off, they add
 * no drawing and report no bounds.
 */
package com.mellemex.touchinput.radial.settings

import androidx.compose.foundation.layout.offset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import app.touch.TouchControlsEditState

/**
 * The default is null, so code reading LocalSettings must handle the case where no settings are
 * provided.
 */
fun defaultSettings(): RadialSettings? = null

/**
 * Editing is disabled by default, so both extensions skip edit drawing and bounds reporting unless
 * an enabled state is provided.
 */
fun defaultEditState(): TouchControlsEditState = TouchControlsEditState(false)

val LocalSettings = staticCompositionLocalOf { defaultSettings() }

val LocalEditState = staticCompositionLocalOf { defaultEditState() }

@Composable
fun Modifier.touchControlEditorMarker(
    controlKey: String?,
): Modifier {
    val editState = LocalEditState.current
    // A null key or disabled editing returns the receiver unchanged, so the control is neither
    // outlined nor tracked.
    if (!editState.enabled || controlKey == null) {
        return this
    }
    return this
        .drawWithContent {
            drawContent()
            // The outline is drawn after the content so it sits on top, across the full node size.
            if (editState.selectedControlKey == controlKey) {
                drawRoundRect(
                    color = Color(0xFF44E3C1),
                    cornerRadius = CornerRadius(10.dp.toPx()),
                    style = Stroke(width = 2.dp.toPx()),
                )
            }
        }
        .onGloballyPositioned { coordinates ->
            editState.onBoundsChanged(controlKey, coordinates.boundsInRoot())
        }
}

@Composable
fun Modifier.touchControlModifier(
    settings: RadialSettings,
    controlKey: String,
): Modifier {
    // Stored offsets are treated as dp, and a key with no stored offset adds no offset.
    val baseModifier = settings.offsets[controlKey]?.let { Modifier.offset(it.x.dp, it.y.dp) } ?: Modifier
    // Non-finite scales fall back to 1, others are clamped to 0.5..3.
    val scale = (settings.scales[controlKey] ?: 1.0f).let {
        // For example, 5.0 becomes 3.0, 0.2 becomes 0.5, and NaN or infinity becomes 1.0.
        when (val s = if (it.isFinite()) it.coerceIn(0.5f, 3.0f) else 1.0f) {
            // An exact scale of 1 adds no graphics layer at all.
            1.0f -> Modifier
            else -> Modifier.graphicsLayer {
                scaleX = s
                scaleY = s
                transformOrigin = TransformOrigin.Center
                // With clip off, a control scaled above 1 can draw beyond its laid-out bounds.
                clip = false
            }
        }
    }

    val visibility = LocalEditState.current
    val active = settings.isKeyActive(controlKey)
    val inactive = !active
    // A control is hidden only when it is inactive and editing is off, so edit mode always shows
    // every control.
    val hidden = !(active || visibility.enabled)

    // Inactive controls stay invisible outside edit mode.
    val visibilityModifier = if (hidden) {
        // Alpha 0 hides the pixels but keeps the control's layout space.
        Modifier.graphicsLayer {
            alpha = 0f
        }
    } else {
        Modifier
    }

    val editMarkerModifier = if (visibility.enabled) {
        Modifier
            .drawWithContent {
                drawContent()

                // Every rectangle is inset by the gap, and sizes are clamped at 0. At density 2, a
                // 40px-wide control gets a 32px-wide rectangle.
                val gap = 2.dp.toPx()
                val radius = 12.dp.toPx()

                // In edit mode, inactive controls get a translucent fill plus a 1dp grey border.
                if (inactive) {
                    drawRoundRect(
                        color = Color(0xB31B222D),
                        topLeft = Offset(gap, gap),
                        size = Size(
                            width = (size.width - gap * 2).coerceAtLeast(0f),
                            height = (size.height - gap * 2).coerceAtLeast(0f),
                        ),
                        cornerRadius = CornerRadius(radius),
                    )
                    drawRoundRect(
                        color = Color(0xFF8793A3),
                        topLeft = Offset(gap, gap),
                        size = Size(
                            width = (size.width - gap * 2).coerceAtLeast(0f),
                            height = (size.height - gap * 2).coerceAtLeast(0f),
                        ),
                        cornerRadius = CornerRadius(radius),
                        style = Stroke(width = 1.dp.toPx()),
                    )
                }
                if (visibility.selectedControlKey == controlKey) {
                    // The selection stroke is as wide as the gap.
                    drawRoundRect(
                        color = Color(0xFF44E3C1),
                        topLeft = Offset(gap, gap),
                        size = Size(
                            width = (size.width - gap * 2).coerceAtLeast(0f),
                            height = (size.height - gap * 2).coerceAtLeast(0f),
                        ),
                        cornerRadius = CornerRadius(radius),
                        style = Stroke(gap),
                    )
                }
            }
            .onGloballyPositioned { coordinates ->
                visibility.onBoundsChanged(controlKey, coordinates.boundsInRoot())
            }
    } else {
        Modifier
    }

    // Offset comes first and scale second, so the overlay and the reported bounds follow the moved
    // and scaled control.
    return this.then(baseModifier)
        .then(scale)
        .then(visibilityModifier)
        .then(editMarkerModifier)
}

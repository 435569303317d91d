package app.touch.radial

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The opacity the radial controls draw with (the layout provides its button opacity here). */
val LocalRadialAlpha = staticCompositionLocalOf { 1f }

/** A control's stored per-key scale (0.2..1), provided to what it draws. */
val LocalControlScale = staticCompositionLocalOf { 1f }

/** The cross's stored per-key factor (0.2..1), provided to what it draws. */
val LocalRadialScaleFactor = staticCompositionLocalOf { 1f }

/** The opacity of the overlay content drawn beside a layout's dial. */
val LocalOverlayAlpha = staticCompositionLocalOf { 1f }

/** [color] with its alpha scaled by [alpha]. */
fun withAlpha(color: Color, alpha: Float): Color = color.copy(alpha = color.alpha * alpha)

/*
 * Helpers for overlay skin opacity and for checking that offsets are finite.
 */
package app.input2

import androidx.compose.ui.geometry.Offset

fun skinOpacity(
    overlayEnabled: Boolean,
    touchpadVisible: Boolean,
    skinId: String,
): Float {
    // Skins other than uturn-native are always fully opaque.
    if (skinId != "uturn-native") return 1f
    if (!overlayEnabled) return 0f
    return if (touchpadVisible) 1f else 0f
}

fun Offset.toFiniteOffset(): Offset = checkFinite()

fun Offset.checkFinite(): Offset =
    if (x.isFinite() && y.isFinite()) this else Offset.Unspecified

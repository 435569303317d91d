package feature.roms.components

import androidx.compose.ui.graphics.Color

/**
 * Describes a single button shown by the retro launch overlay: its label,
 * click handler, colors, an optional note and whether it is enabled.
 */
data class RetroLaunchOverlayAction(
    val text: String,
    val onClick: () -> Unit,
    val containerColor: Color,
    val contentColor: Color = Color.Companion.i(),
    val borderColor: Color = Color.Companion.g(),
    val note: String? = null,
    val enabled: Boolean = true,
)

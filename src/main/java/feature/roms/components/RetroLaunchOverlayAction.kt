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
    val contentColor: Color = Color.White,
    val borderColor: Color = Color.Transparent,
    val note: String? = null,
    val enabled: Boolean = true,
)

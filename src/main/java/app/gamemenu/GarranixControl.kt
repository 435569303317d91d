package app.gamemenu

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.geometry.Offset

/**
 * visibilityMask is -1 for every control except FACE, whose mask runs 0 to 15.
 */
data class GarranixControl(
    val key: String,
    val index: Int,
    val type: ControlType,
    val baseSizeDp: Dp,
    val position: Offset,
    val scale: Float,
    val spacing: Float,
    val visible: Boolean,
    val visibilityMask: Int,
)

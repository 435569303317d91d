package app.gamemenu

import androidx.compose.ui.unit.Dp

/**
 * Holds one Dp size for each drawn part of the touch controls.
 */
data class GarranixControlVisualAssets(
    val faceBackground: Dp,
    val dpadArrow: Dp,
    val dpadBackground: Dp,
    val stickBackground: Dp,
    val stickHead: Dp,
    val menu: Dp,
    val start: Dp,
    val select: Dp,
    val fastForward: Dp,
    val shoulder: Dp,
)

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
    /** The quick save / load buttons' drawn width and height. */
    val quickSaveWidthDp: Float = 34.56f,
    val quickSaveHeightDp: Float = 34.56f,
    /** A face button's icon, and the least distance of the four from the cluster's centre. */
    val switchIconSizeDp: Float = 24f,
    val switchIconDistanceDp: Float = 40f,
) {
    /** The sizes the touch editor draws with, in dp. */
    val faceButtonSizeDp: Float get() = faceBackground.value
    val dpadArrowSizeDp: Float get() = dpadArrow.value
    val dpadButtonSizeDp: Float get() = dpadBackground.value
    val stickBaseSizeDp: Float get() = stickBackground.value
    val stickKnobSizeDp: Float get() = stickHead.value
    val simpleButtonSizeDp: Float get() = menu.value
}

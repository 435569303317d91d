/*
 * Pairs the rectangles that place the top and bottom screens.
 */
package app.ds.emulator

data class DsCustomScreenLayout(
    val top: PaperRect,
    val bottom: PaperRect,
)

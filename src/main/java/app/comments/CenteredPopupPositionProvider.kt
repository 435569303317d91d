/*
 * Places a Compose popup at the center of the window. It ignores the anchor bounds and the layout
 * direction.
 */
package app.comments

import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

private object CenteredPopupPositionProvider : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize
    ): IntOffset {
        // Each axis gets half of the leftover space. For example, a window 1080 wide and a popup
        // 400 wide give x = 340. A popup larger than the window gets 0 instead of a negative
        // offset, which pins it to the top or left edge.
        return IntOffset(
            x = ((windowSize.width - popupContentSize.width) / 2).coerceAtLeast(0),
            y = ((windowSize.height - popupContentSize.height) / 2).coerceAtLeast(0)
        )
    }
}

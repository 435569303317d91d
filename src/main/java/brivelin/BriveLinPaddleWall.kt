package brivelin

import androidx.compose.ui.unit.Dp

/**
 * The paddle controller's layout: a slider strip along the bottom (56dp compact, 72dp otherwise)
 * and the light-gun [columns] (buttons) in the height above it.
 */
internal class BriveLinPaddleWall(val columns: BriveLinLayout, val paddleRect: GunRect) {
    companion object {
        fun create(maxWidth: Dp, maxHeight: Dp, compact: Boolean): BriveLinPaddleWall {
            val width = maxWidth.value
            val stripHeight = if (compact) 56f else 72f
            val top = maxHeight.value - stripHeight
            val stripWidth = minOf(344f, width - 16f)
            return BriveLinPaddleWall(
                BriveLinLayout.create(width, top, dualGun = false, compact = compact),
                GunRect((width - stripWidth) / 2f, top, stripWidth, stripHeight),
            )
        }
    }
}

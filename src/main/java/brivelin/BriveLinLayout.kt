/*
 * Splits a parent area into a touch viewport and one or two button rectangles for an on-screen
 * light gun. create validates the size and hands off to either the relaxed or the compact builder.
 * Single-gun layouts put the buttons below the viewport, and dual-gun layouts put them on either
 * side of it. right is null only in the relaxed single-gun case, and buttonWidth is a derived
 * width carried alongside the rectangles.
 */
package brivelin

import kotlin.math.abs
import kotlin.math.min

/**
 * Compute where the light-gun rectangles fit in a given rectangle: the
 * screen-touch viewport and the rectangle of each button.
 */
internal data class BriveLinLayout(
    val viewport: GunRect,
    val left: GunRect,
    val right: GunRect?,
    val buttonWidth: Float,
) {
    companion object {
        fun create(
            parentWidth: Float,
            parentHeight: Float,
            dualGun: Boolean,
            compact: Boolean = false,
        ): BriveLinLayout {
            // Rejects sizes below 80 by 120. NaN also fails here, because every comparison with
            // NaN is false.
            require(parentWidth >= 80f && parentHeight >= 120f)
            // After the first check, only positive infinity can still fail here, so infinite sizes
            // are rejected too.
            require(abs(parentWidth) <= Float.MAX_VALUE && abs(parentHeight) <= Float.MAX_VALUE)

            return if (compact) {
                createCompact(parentWidth, parentHeight, dualGun)
            } else {
                createRelaxed(parentWidth, parentHeight, dualGun)
            }
        }

        /**
         * Single gun: the viewport sits above one centered button bar.
         * Dual gun: the viewport sits between a button on each side.
         */
        private fun createRelaxed(
            parentWidth: Float,
            parentHeight: Float,
            dualGun: Boolean,
        ): BriveLinLayout {
            if (!dualGun) {
                // Example at 400 by 800: gap 48, height 88, width 344, viewportHeight 664. The
                // viewport is 640 tall, the bar sits at x 28, y 664, and buttonWidth is (344-32)/4
                // = 78. At height 120 the caps give way to the ratios, so gap is 14.4, height is
                // 33.6 and the viewport is 48 tall.
                val buttonGap = minOf(48f, parentHeight * 0.12f)
                val buttonHeight = minOf(88f, parentHeight * 0.28f)
                val buttonWidth = minOf(344f, parentWidth - 16)
                val viewportHeight = parentHeight - buttonGap - buttonHeight
                return BriveLinLayout(
                    viewport = GunRect(0f, 0f, parentWidth, viewportHeight - 24),
                    left = GunRect((parentWidth - buttonWidth) / 2, viewportHeight, buttonWidth, buttonHeight),
                    right = null,
                    buttonWidth = (buttonWidth - 32) / 4,
                )
            }

            // Example at 800 by 400: sideInset 88, buttons 80 by 184 at top 108, left at x 4 and
            // right at x 716. The viewport starts at 96 and is 608 wide, and buttonWidth is 72.
            val sideInset = min(88f, parentWidth / 4f)
            val buttonHeight = min(184f, parentHeight - 16f)
            val buttonTop = (parentHeight - buttonHeight) / 2
            val buttonWidth = sideInset - 8f
            return BriveLinLayout(
                viewport = GunRect(sideInset + 8f, 0f, parentWidth - 2f * sideInset - 16f, parentHeight),
                left = GunRect(4f, buttonTop, buttonWidth, buttonHeight),
                right = GunRect(parentWidth - sideInset + 4f, buttonTop, buttonWidth, buttonHeight),
                buttonWidth = sideInset - 16f,
            )
        }

        /**
         * Compact layout with larger buttons. With [dualGun] the viewport sits
         * between a large left pad and a narrower trigger pad on the right;
         * otherwise both pads sit below the viewport.
         */
        private fun createCompact(
            parentWidth: Float,
            parentHeight: Float,
            dualGun: Boolean,
        ): BriveLinLayout {
            val gap = 16f
            val maxButtonWidth = 152f
            val maxButtonHeight = 224f
            // Caps each pad at 152 by 224 but never lets it exceed half the width, less the gap,
            // or the height less the gap.
            val reservedWidth = min(maxButtonWidth, (parentWidth - gap) / 2f)
            val reservedHeight = min(maxButtonHeight, parentHeight - gap)

            return if (dualGun) {
                val sideInset = min(88f, parentWidth / 4f)
                val buttonHeight = reservedHeight
                val buttonTop = (parentHeight - buttonHeight) / 2f
                val triggerHeight = 184f.coerceAtMost(parentHeight - gap)
                // Example at 800 by 400: reservedWidth 152, left pad 152 by 224 at top 88. The
                // viewport runs from x 164 with width 540, ending at 704. The trigger pad is 80 by
                // 184 at x 716, y 108, and buttonWidth is 72.
                val viewportRect =
                    GunRect(
                        gap / 2f + 4f + reservedWidth,
                        0f,
                        parentWidth - reservedWidth - sideInset - 1.25f * gap,
                        parentHeight,
                    )
                BriveLinLayout(
                    viewport = viewportRect,
                    left = GunRect(4f, buttonTop, reservedWidth, buttonHeight),
                    right =
                        GunRect(
                            parentWidth - sideInset + 4f,
                            (parentHeight - triggerHeight) / 2f,
                            sideInset - 8f,
                            triggerHeight,
                        ),
                    buttonWidth = sideInset - gap,
                )
            } else {
                // Example at 400 by 800: railGap 32, pads 152 by 224 at railTop 544, left at x 4
                // and right at x 244. The viewport is 528 tall and buttonWidth is 68. At height
                // 120, railTop is 6.4 and the viewport height would be -9.6, which coerceAtLeast
                // clamps to 0.
                val railGap = min(32f, parentHeight * 0.08f)
                val buttonSize = reservedHeight
                val railTop = parentHeight - railGap - buttonSize
                return BriveLinLayout(
                    viewport = GunRect(0f, 0f, parentWidth, (railTop - gap).coerceAtLeast(0f)),
                    left = GunRect(4f, railTop, reservedWidth, buttonSize),
                    right = GunRect(parentWidth - reservedWidth - 4f, railTop, reservedWidth, buttonSize),
                    buttonWidth = (reservedWidth - gap) / 2f,
                )
            }
        }
    }
}

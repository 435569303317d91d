package app.game

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Dimension
import radial.layouts.buttonPadding

/**
 * Places the ids "gameView", "leftPad" and "rightPad" of a touch layout. Each pad keeps to its half
 * of the area, at its bottom outer corner, so the two never overlap; in landscape below the top row (a dial that
 * would fill the height, as PSP's right one, shrinks to fit under it), in portrait above the [bar]. Landscape: the game view in the
 * middle at full height (narrower when [compactLayout]: the pads sit in the strips beside it).
 * Portrait: the game view at the top at full width (the NDS's two screens take more of the height).
 */
object TouchLayoutConstraints {
    /** The bar along the bottom (fast forward, select, start) in portrait: its 16 dp inset and its 24.75 dp buttons. */
    fun bar(isLandscape: Boolean) = if (isLandscape) 0.dp else 16.dp + 24.75.dp

    /** The top row (menu, rotate; J2ME's menu, rotate, IME) in both orientations: its 16 dp inset and its buttons. */
    val topRow = buttonPadding + 16.dp

    /** The pads' top margin: in landscape they keep below the [topRow], on the game screen as here. */
    fun top(isLandscape: Boolean) = if (isLandscape) topRow else 0.dp

    fun create(isLandscape: Boolean, compactLayout: Boolean, isNds: Boolean = false): ConstraintSet = ConstraintSet {
        val gameView = createRefFor("gameView")
        val leftPad = createRefFor("leftPad")
        val rightPad = createRefFor("rightPad")
        val middle = createGuidelineFromStart(0.5f)
        val padTop = top(isLandscape)
        // In portrait the pads reach the middle, where the bar is.
        val barRow = bar(isLandscape)
        if (isLandscape) {
            val side = if (compactLayout) 0.25f else 0.15f
            val leftEdge = createGuidelineFromStart(side)
            val rightEdge = createGuidelineFromEnd(side)
            constrain(gameView) {
                linkTo(leftEdge, rightEdge)
                linkTo(parent.top, parent.bottom)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        } else {
            val screen = createGuidelineFromTop(if (isNds) 0.6f else 0.4f)
            constrain(gameView) {
                linkTo(parent.start, parent.end)
                linkTo(parent.top, screen)
                width = Dimension.fillToConstraints
                height = Dimension.fillToConstraints
            }
        }
        constrain(leftPad) {
            linkTo(parent.start, middle, bias = 0f)
            linkTo(parent.top, parent.bottom, topMargin = padTop, bottomMargin = barRow, bias = 1f)
            width = Dimension.preferredWrapContent
            height = Dimension.preferredWrapContent
        }
        constrain(rightPad) {
            linkTo(middle, parent.end, bias = 1f)
            linkTo(parent.top, parent.bottom, topMargin = padTop, bottomMargin = barRow, bias = 1f)
            width = Dimension.preferredWrapContent
            height = Dimension.preferredWrapContent
        }
    }
}

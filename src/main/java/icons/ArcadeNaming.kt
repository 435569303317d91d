package icons

import com.mellemex.uturn.app.R

/** The PS2 face buttons' symbols. */
object ArcadeNaming {
    @JvmField val circleIcon: Int = R.drawable.ic_controller_circle_button
    @JvmField val crossIcon: Int = R.drawable.ic_controller_cross_button
    @JvmField val squareIcon: Int = R.drawable.ic_controller_square_button
    @JvmField val triangleIcon: Int = R.drawable.ic_controller_triangle_button
}

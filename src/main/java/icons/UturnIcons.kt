package icons

import com.mellemex.uturn.app.R

/** The arrows of the cross's four buttons. */
object UturnIcons {
    @JvmField val ICON_UP: Int = R.drawable.ic_controller_up_button
    @JvmField val ICON_DOWN: Int = R.drawable.ic_controller_down_button
    @JvmField val ICON_LEFT: Int = R.drawable.ic_controller_left_button
    @JvmField val ICON_RIGHT: Int = R.drawable.ic_controller_right_button
}

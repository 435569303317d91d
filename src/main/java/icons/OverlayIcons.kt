package icons

import com.mellemex.uturn.app.R

/** Icons of the overlay buttons beside a layout's dial. */
object OverlayIcons {
    val Menu: Int = R.drawable.ic_menu
    val Mic: Int = R.drawable.ic_overlay_mic
    val ConsoleOrientation: Int = R.drawable.ic_rotation
    val NdsScreenLayout: Int = R.drawable.layout_icon
}

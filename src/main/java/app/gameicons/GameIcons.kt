package app.gameicons

import com.mellemex.uturn.app.R

/** Icons of the light-gun pads' top row: the menu button and the trigger. */
object GameIcons {
    val topStartIcon: Int = R.drawable.ic_menu
    val topEndIcon: Int = R.drawable.ic_trigger
}

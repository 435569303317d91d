package app.icons

import com.mellemex.uturn.app.R

/** The nav bar's icons: its actions, its menu button and the items of the tab menus. */
object IconIds {
    val search = R.drawable.ic_search
    val menu = R.drawable.ic_menu
    val storage = R.drawable.ic_storage
    val downloads = R.drawable.ic_download
    val settings = R.drawable.ic_nav_settings
    val troubleshooting = R.drawable.ic_troubleshooting
    val gamepad = R.drawable.ic_gamepad
    val gameMusic = R.drawable.ic_nav_game_music
    val selleTraStore = R.drawable.ic_skinning
    val systems = R.drawable.ic_platforms
}

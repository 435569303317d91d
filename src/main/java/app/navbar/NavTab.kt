package app.navbar

import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/**
 * The tabs of the main bottom bar, each opening its root [route].
 */
enum class NavTab(val route: MainRoute, val label: String) {
    ONLINE_HOME(MainRoute.ONLINE_HOME, "Home"),
    PLATFORMS(MainRoute.PLATFORMS, "Platforms"),
    MY_GAMES(MainRoute.MY_GAMES, "My games"),
    PROFILE(MainRoute.PROFILE, "Profile"),
}

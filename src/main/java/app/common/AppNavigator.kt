package app.common

import androidx.navigation.NavHostController
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** Navigation the home screen's effects ask for. */
object AppNavigator {
    /** Opens the detail page of the ROM with [romId]. */
    fun openRom(navController: NavHostController, romId: String) {
        navController.navigate(MainRoute.ROM_DETAIL_BY_ID.route.replace("{romId}", romId))
    }
}

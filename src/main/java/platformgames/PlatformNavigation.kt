package platformgames

import androidx.navigation.NavHostController
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** Opens the ROM list of one platform (a platform tile of the home's platform row). */
fun navigateToRomDetail(navController: NavHostController, platformId: String, platformNameFa: String) {
    navController.navigate(MainRoute.romsRoute(platformId, platformId, platformNameFa))
}

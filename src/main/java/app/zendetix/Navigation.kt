package app.zendetix

import androidx.navigation.NavController
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

/** Opens [route] on [navController] by its tag, as MainScreen does. */
fun navigateTo(navController: NavController, route: MainRoute) {
    navController.navigate(route.tag)
}

/*
 * Intercepts system back presses while composed and hands them to the activity's menuViewModel. It
 * passes the current destination route, the context and the nav controller, so that view model
 * decides where back goes.
 */
package app.zendetix

import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.mellemex.uturn.app.mobile.feature.main.MainActivity

@Composable
fun MainActivity.OnBackPress(
    navController: NavHostController,
) {
    // The context is read during composition because LocalContext cannot be read inside the
    // non-composable BackHandler callback.
    val context = LocalContext.current
    BackHandler {
        navigateBack(
            navController = navController,
            activity = this@OnBackPress,
            context = context
        )
    }
}

private fun navigateBack(
    navController: NavHostController,
    activity: MainActivity,
    context: Context,
) {
    // This is null when there is no current destination, and it is passed on unchanged.
    val currentDest = navController.currentDestination?.route
    activity.menuViewModel.onBackPressed(
        currentRoute = currentDest,
        context = context,
        navController = navController,
    )
}

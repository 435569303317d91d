/*
 * Holds one navigation content lambda, built once, that shows GamePadScreen and ignores the back
 * stack entry it receives.
 */
package app.zendetix

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.gamepad.GamePadScreen

internal object MainScreenSingletons {
    val routePropertyModalSheetLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
         GamePadScreen()
    }
}

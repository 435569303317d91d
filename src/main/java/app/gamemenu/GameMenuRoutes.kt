package app.gamemenu

import F4.NavBackStackEntry
import F4.NavController
import F4.NavGraphBuilder

import H4.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable

/**
 * Adds a content route to a NavGraphBuilder.
 */
fun NavGraphBuilder.addContentRoute(
    route: GameRoute,
    content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
) {
    composable(route.id, content = content)
}

/**
 * Navigates to the given route.
 */
fun NavController.navigateToRoute(route: GameRoute) {
    // The route id is the only link to addContentRoute, so this reaches just routes registered
    // with the same id.
    navigate(route.id)
}

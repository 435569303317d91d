/*
 * Registers and navigates to Compose navigation destinations keyed by a GameRoute's id string, so
 * both sides resolve to the same destination.
 */
package app.gamemenu

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder

import androidx.navigation.compose.composable

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import app.pelvelin.input.GameRoute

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
    // An id with no matching destination in the controller's graph makes navigate throw.
    navigate(route.id)
}

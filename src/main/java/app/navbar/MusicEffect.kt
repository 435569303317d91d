/*
 * Registers a screen's nav bar contextual config and tab menu for a route with the NavBarStore
 * read from the composition local, and removes them when the screen leaves composition. Each call
 * site keeps a remembered owner token. SideEffect puts the entry again after each successful
 * recomposition. The effect result removes the entry for that same route and owner when it is
 * disposed or when controller, route or owner change.
 */
@file:JvmName("MusicEffect")

package app.navbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

// No default controller; reading it without a provider fails
val navBarControllerLocal =
  staticCompositionLocalOf<NavBarStore> { missingNavBarController() }

/**
 * Unlike the controller local, this one defaults to 0.dp, so it can be read without a provider.
 */
val navBarTabsMenuLocal =
  compositionLocalOf<Dp> { defaultTabsMenu() }

private fun missingNavBarController(): Nothing = error("NavBarController not provided")

// Default value used when none is provided
private fun defaultTabsMenu(): Dp =
  0.dp

val navBarHeight = 96.dp

@Composable
fun ProvideNavBarConfig(route: MainRoute, config: NavBarState.ContextualState) {
  val controller = navBarControllerLocal.current
  // Same object across recompositions, so put and remove act only on this call site's entry.
  val configOwner = remember { Any() }
  // Runs after every successful composition, so a changed config is pushed without restarting the
  // effect.
  SideEffect { controller.putContextual(route, configOwner, config) }
  DisposableEffect(controller, route, configOwner) {
    ConfigEffect(controller, route, configOwner)
  }
}

@Composable
fun ProvideNavBarTabsMenu(route: MainRoute, menu: NavBarMenu) {
  val controller = navBarControllerLocal.current
  val menuOwner = remember { Any() }
  SideEffect { controller.putMenu(route, menuOwner, menu) }
  DisposableEffect(controller, route, menuOwner) {
    TabsMenuEffect(controller, route, menuOwner)
  }
}

private class ConfigEffect(
  private val controller: NavBarStore,
  private val route: MainRoute,
  private val configOwner: Any,
) : DisposableEffectResult {
  override fun dispose() {
    controller.removeContextual(route, configOwner)
  }
}

private class TabsMenuEffect(
  private val controller: NavBarStore,
  private val route: MainRoute,
  private val menuOwner: Any,
) : DisposableEffectResult {
  override fun dispose() {
    controller.removeMenu(route, menuOwner)
  }
}

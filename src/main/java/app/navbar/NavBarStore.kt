/*
 * Holds the bar's visibility plus per-route contextual configurations and menus, each stored with
 * the owner object that registered it. All three live in Compose snapshot state, so composable
 * reads observe later changes.
 */
package app.navbar

import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import com.mellemex.uturn.app.mobile.feature.main.MainRoute

class NavBarStore {
    private val visible = mutableStateOf(false)
    private val contextualConfigs = mutableStateMapOf<MainRoute, Pair<Any, NavBarState.ContextualState>>()
    private val menus = mutableStateMapOf<MainRoute, Pair<Any, NavBarMenu>>()
    fun isVisible(): Boolean = visible.value
    fun getContextual(route: MainRoute): NavBarState.ContextualState? = contextualConfigs[route]?.second
    fun getMenu(route: MainRoute): NavBarMenu? = menus[route]?.second
    fun setVisible(value: Boolean) { visible.value = value }
    fun toggle() = setVisible(!isVisible())
    fun hide() = setVisible(false)
    /**
     * close and hide both end in setVisible(false).
     */
    fun close() = hide()
    fun get(route: MainRoute): NavBarState.ContextualState? = getContextual(route)
    /**
     * A put overwrites any existing entry whatever its owner, so a later remove call from the
     * earlier owner no longer matches and leaves the new entry in place.
     */
    fun putContextual(route: MainRoute, owner: Any, config: NavBarState.ContextualState) { contextualConfigs[route] = owner to config }
    fun putMenu(route: MainRoute, owner: Any, menu: NavBarMenu) { menus[route] = owner to menu }
    // Entries are only removed by the same owner instance that registered them.
    fun removeContextual(route: MainRoute, owner: Any) { if (contextualConfigs[route]?.first === owner) contextualConfigs.remove(route) }
    fun removeMenu(route: MainRoute, owner: Any) { if (menus[route]?.first === owner) menus.remove(route) }
}

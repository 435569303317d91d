/*
 * Models the three shapes the navigation bar can take: hidden, main tabs with their selection,
 * badges and click callback, or a contextual bar keyed by a string, with back handling, an
 * optional title, actions, a primary action, a menu and styling.
 */
package app.navbar

import androidx.annotation.DrawableRes
import com.mellemex.uturn.app.R

sealed interface NavBarState {
    data object HiddenState : NavBarState
    data class MainTabsState(val selected: NavTab?, val badges: Map<NavTab, Int>, val actions: List<NavBarAction>, val menu: NavBarMenu?, val menuShowsActivity: Boolean, @param:DrawableRes val menuIconRes: Int, val onTabClick: (NavTab) -> Unit) : NavBarState
    data class ContextualState(val key: String, val title: String?, val titleIsLatin: Boolean = false, val supportingText: String? = null, val onBack: () -> Unit, val actions: List<NavBarAction> = emptyList(), val primary: NavBarAction? = null, val compactPrimary: Boolean = false, val menu: NavBarMenu? = null, val menuShowsActivity: Boolean = false, @param:DrawableRes val menuIconRes: Int = R.drawable.ic_nav_more, val titleLoading: Boolean = false, @param:DrawableRes val leadingIconRes: Int = R.drawable.ic_back_arrow, val leadingContentDescription: String = "back", val progressPanel: NavBarProgressPanel? = null, val appearance: NavBarAppearance? = null) : NavBarState

    /**
     * Only contextual states embed their key, so a key of "search" gives the tag "ctx:search", and
     * two contextual states differ by tag only when their keys differ.
     */
    fun tag(): String = when (this) {
        is MainTabsState -> "tabs"
        is ContextualState -> "ctx:$key"
        HiddenState -> "hidden"
    }

    fun currentMenu(): NavBarMenu? = when (this) {
        is MainTabsState -> menu
        is ContextualState -> menu
        HiddenState -> null
    }
}

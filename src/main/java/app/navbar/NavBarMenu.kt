/*
 * Groups an optional composable header, menu items and a layout choice, defaulting to an empty
 * scrollable list.
 */
package app.navbar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

data class NavBarMenu(
    val header: (@Composable ColumnScope.() -> Unit)? = null,
    val items: List<NavBarMenuItem> = emptyList(),
    val layout: MenuLayout = MenuLayout.ScrollableList
)

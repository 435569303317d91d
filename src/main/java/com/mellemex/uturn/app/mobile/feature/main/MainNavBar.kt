package com.mellemex.uturn.app.mobile.feature.main

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.navbar.NavBarAction
import app.navbar.NavBarState
import app.navbar.NavBarStore
import app.navbar.NavBarSubmenuPanel
import app.navbar.NavTab

/**
 * Draws the nav bar state that rememberNavBarMode resolves: the tabs with their actions and menu, or a
 * contextual bar with back, title, actions and menu. The menu opens above the bar while the store is visible.
 */
@Composable
fun MainNavBar(state: NavBarState, store: NavBarStore) {
    val menu = state.currentMenu()
    Column(Modifier.fillMaxWidth()) {
        if (menu != null && store.isVisible()) {
            NavBarSubmenuPanel(menu) { item ->
                store.close()
                item.onClick()
            }
        }
        when (state) {
            NavBarState.HiddenState -> Unit
            is NavBarState.MainTabsState -> Row(verticalAlignment = Alignment.CenterVertically) {
                NavigationBar(Modifier.weight(1f)) {
                    NavTab.entries.forEach { tab ->
                        NavigationBarItem(
                            selected = tab == state.selected,
                            onClick = {
                                store.close()
                                state.onTabClick(tab)
                            },
                            icon = { },
                            label = { Text(tab.label) },
                        )
                    }
                }
                state.actions.forEach { NavBarActionButton(it, store) }
                if (state.menu != null) NavBarMenuButton(state.menuIconRes, store)
            }
            is NavBarState.ContextualState -> Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = {
                    store.close()
                    state.onBack()
                }) {
                    Icon(painterResource(state.leadingIconRes), state.leadingContentDescription)
                }
                Text(state.title.orEmpty(), Modifier.weight(1f))
                (state.actions + listOfNotNull(state.primary)).forEach { NavBarActionButton(it, store) }
                if (state.menu != null) NavBarMenuButton(state.menuIconRes, store)
            }
        }
    }
}

@Composable
private fun NavBarActionButton(action: NavBarAction, store: NavBarStore) {
    val onClick = {
        store.close()
        action.onClick()
    }
    if (action.label != null) {
        TextButton(onClick = onClick, enabled = action.enabled, colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.secondary)) { Text(action.label) }
    } else {
        IconButton(onClick = onClick, enabled = action.enabled) { Icon(painterResource(action.iconRes), action.id) }
    }
}

@Composable
private fun NavBarMenuButton(iconRes: Int, store: NavBarStore) {
    IconButton(onClick = { store.toggle() }) { Icon(painterResource(iconRes), "menu") }
}

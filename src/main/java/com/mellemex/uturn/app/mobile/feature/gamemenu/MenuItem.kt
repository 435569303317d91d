package com.mellemex.uturn.app.mobile.feature.gamemenu

/**
 * One row of the in-game menus: what it shows ([label], [iconRes], the [value] of a choice,
 * the [checked] state of a toggle) and what a tap does. [description], [descriptionRes], [badge]
 * and [hint] are the row's info texts; [closesMenu] tells whether the menu goes away after [onClick].
 */
data class MenuItem(
    val id: String,
    val label: String,
    val iconRes: Int,
    val kind: MenuItemKind = MenuItemKind.Action,
    val value: String? = null,
    val checked: Boolean? = null,
    val enabled: Boolean = true,
    val loading: Boolean = false,
    val emphasis: MenuItemEmphasis = MenuItemEmphasis.Normal,
    val description: String? = null,
    val descriptionRes: Int? = null,
    val badge: Int? = null,
    val hint: Int? = null,
    val hasInfo: Boolean = false,
    val showChevron: Boolean = true,
    val showInSection: Boolean = true,
    val closesMenu: Boolean = true,
    val onDisabledClick: (() -> Unit)? = null,
    val onClick: (() -> Unit)? = null,
) {
    enum class MenuItemKind { Action, Choice, Toggle }

    enum class MenuItemEmphasis { Normal, Primary, Danger }
}

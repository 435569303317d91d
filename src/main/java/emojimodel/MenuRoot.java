package emojimodel;

import app.menu2.MenuItemInfo;

/**
 * The whole emoji data set a provider holds: its categories in display order.
 */
public class MenuRoot {
    public final MenuItemInfo[] categories;

    public MenuRoot(MenuItemInfo[] categories) {
        this.categories = categories;
    }
}

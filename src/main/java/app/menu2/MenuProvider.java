/*
 * Supplies a menu root and a list of categories, and offers a destroy call.
 */
package app.menu2;

import emojimodel.MenuRoot;

public interface MenuProvider {
    void destroy();

    MenuItemInfo[] getCategories();

    MenuRoot getRoot();
}

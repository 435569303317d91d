/*
 * Describes one menu category by an int icon, a title and its items.
 */
package app.menu2;

public interface MenuItemInfo {
    int getIcon();

    MenuItem[] getItems();

    CharSequence getTitle();
}

package app.menu2;

/**
 * Supplies menu categories and a root; destroy releases the provider.
 */
public interface MenuProvider {
    void destroy();

    MenuItemInfo[] getCategories();

    GameDisc getRoot();
}

package app.query2;

/**
 * Window themes of the game menus, read as ThemeIds.A like ResourceIds.
 */
public abstract class ThemeIds {
    public static int gameMenuTheme = com.mellemex.uturn.app.R.style.GameMenuTheme;
    public static int gameMenuMultiplayerTheme = com.mellemex.uturn.app.R.style.GameMenuMultiplayerTheme;
}

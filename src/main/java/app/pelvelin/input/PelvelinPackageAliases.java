package app.pelvelin.input;

public abstract class PelvelinPackageAliases {

    /**
     * Holds the same fully qualified class name as PelvelinPackageNames.lazyClassKeyName.
     */
    public static String lazyClassKeyName = "com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.d";
}

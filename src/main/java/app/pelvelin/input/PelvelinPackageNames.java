package app.pelvelin.input;

public abstract class PelvelinPackageNames {

    /**
     * Holds the same fully qualified class name as PelvelinPackageAliases.lazyClassKeyName.
     */
    public static String lazyClassKeyName = "com.mellemex.uturn.app.mobile.feature.gamemenu.pelvelin.d";
}

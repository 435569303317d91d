package app.sybeno;

public abstract class SybeNoRouteName {
    /**
     * Same value as SybeNoRouteTag; the field is not final.
     */
    public static String routeName = "com.mellemex.uturn.app.mobile.feature.sybeno.h";
}

package app.sybeno;

public abstract class SybeNoRouteTag {
    /**
     * Same value as SybeNoRouteName; the field is not final.
     */
    public static String routeName = "com.mellemex.uturn.app.mobile.feature.sybeno.h";
}

/*
 * Holds a mutable static route name with the same value as ShareRouteTag.
 */
package app.sybeno;

public abstract class ShareRouteName {
    public static String routeName = "N7.O";
}

/*
 * Holds a non-final static route name with the same value as ShareRouteName.
 */
package app.sybeno;

public abstract class ShareRouteTag {

    public static String routeName = "N7.O";
}

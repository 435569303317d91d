/*
 * Holds one mutable static route path string, equal to NavRouteNames.routePath.
 */
package app.routes;

public abstract class NavRoutes {
    public static String routePath = "x8.h";
}

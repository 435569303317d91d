/*
 * Holds one mutable static route path string, equal to NavRoutes.routePath.
 */
package app.routes;

public abstract class NavRouteNames {
    public static String routePath = "x8.h";
}

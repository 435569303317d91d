/*
 * Holds one mutable static route path string, equal to DownloadRouteNames.routePath.
 */
package app.download2;

public abstract class DownloadRoutes {
    public static String routePath = "x7.R0";
}

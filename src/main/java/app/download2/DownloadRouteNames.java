/*
 * Holds one mutable static route path string, equal to DownloadRoutes.routePath.
 */
package app.download2;

public abstract class DownloadRouteNames {
    public static String routePath = "x7.R0";
}

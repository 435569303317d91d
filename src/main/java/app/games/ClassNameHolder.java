/*
 * Holds one mutable static class-name string, set at class load.
 */
package app.games;

public abstract class ClassNameHolder {
    public static String className = "l8.v0";
}

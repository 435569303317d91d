/*
 * Holds one mutable static class-name string with the same initial value as ClassNameHolder.
 */
package app.games;

public abstract class ClassNameMirror {
    public static String className = "l8.v0";
}

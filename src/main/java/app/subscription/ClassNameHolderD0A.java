/*
 * Holds a non-final public static class-name string, the same value as ClassNameHolderD0B.
 */
package app.subscription;

abstract public class ClassNameHolderD0A {
    public static String className = "L8.D0";
}

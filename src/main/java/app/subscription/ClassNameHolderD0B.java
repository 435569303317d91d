/*
 * Holds a non-final public static class-name string, the same value as ClassNameHolderD0A.
 */
package app.subscription;

abstract public class ClassNameHolderD0B {
    public static String className = "L8.D0";
}

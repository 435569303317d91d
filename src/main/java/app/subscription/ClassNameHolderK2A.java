/*
 * Holds a non-final public static class-name string, the same value as ClassNameHolderK2B.
 */
package app.subscription;

abstract public class ClassNameHolderK2A {
    public static String className = "L8.K2";
}

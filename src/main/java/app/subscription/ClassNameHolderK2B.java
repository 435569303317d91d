/*
 * Holds a non-final public static class-name string, the same value as ClassNameHolderK2A.
 */
package app.subscription;

abstract public class ClassNameHolderK2B {
    public static String className = "L8.K2";
}

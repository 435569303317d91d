/*
 * Holds a non-final public static class-name string, the same value as ClassNameHolderQ2B.
 */
package app.subscription;

abstract public class ClassNameHolderQ2A {
    public static String className = "L8.q2";
}

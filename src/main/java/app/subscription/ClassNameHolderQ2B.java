/*
 * Holds a non-final public static class-name string, the same value as ClassNameHolderQ2A.
 */
package app.subscription;

abstract public class ClassNameHolderQ2B {
    public static String className = "L8.q2";
}

/*
 * Holds one shared string tag in a public, mutable static field.
 */
package app.launch2;

public abstract class ServiceTagHolder {
    public static String tag = "d9.B";
}

/*
 * Keeps one string tag in a public static field that any code may reassign.
 */
package app.launch2;

public abstract class ViewTagHolder {
    public static String tag = "d9.B";
}

/*
 * Holds one qualified name string in a mutable public static field.
 */
package app.gamemenu;

public abstract class TargetClassRef {
    public static String qualifiedName = "B7.Q2";
}

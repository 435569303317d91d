/*
 * Holds the same string as TargetClassRef, in its own separate field.
 */
package app.gamemenu;

public abstract class TargetClassRefCopy {
    public static String qualifiedName = "B7.Q2";
}

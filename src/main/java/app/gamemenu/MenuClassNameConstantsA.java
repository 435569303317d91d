/*
 * Holds a fully qualified class name in a mutable static field.
 */
package app.gamemenu;

public abstract class MenuClassNameConstantsA {
    public static String className = "com.mellemex.uturn.app.mobile.feature.gamemenu.i";
}

/*
 * Holds four non-final static int fields with consecutive ascending values.
 */
package app.resid;

public abstract class AnimResIds {

    public static int animRes1 = 2130837534;
    public static int animRes2 = 2130837535;
    public static int animRes3 = 2130837536;
    public static int animRes4 = 2130837537;
}

/*
 * Holds three public, non-final static int fields with ascending values.
 */
package app.resid;

public abstract class LayoutResIds {

    public static int layout01 = 2131427330;
    public static int layout02 = 2131427372;
    public static int layout03 = 2131427384;
}

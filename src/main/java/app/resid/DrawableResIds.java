/*
 * Holds eleven public, non-final static int fields with ascending values; being non-final, they
 * are read at runtime rather than inlined.
 */
package app.resid;

public abstract class DrawableResIds {

    public static int drawable01 = 2131230980;
    public static int drawable02 = 2131231328;
    public static int drawable03 = 2131233015;
    public static int drawable04 = 2131233017;
    public static int drawable05 = 2131233102;
    public static int drawable06 = 2131233103;
    public static int drawable07 = 2131233104;
    public static int drawable08 = 2131233113;
    public static int drawable09 = 2131233114;
    public static int drawable10 = 2131233116;
    public static int drawable11 = 2131233172;
}

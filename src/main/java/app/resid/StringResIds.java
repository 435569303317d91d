/*
 * Holds 23 public, non-final static int fields whose values ascend in declaration order. Because
 * they are not final, they are read at runtime, so a reassignment reaches every later reader.
 */
package app.resid;

public abstract class StringResIds {

    public static int string01 = 2131951829;
    public static int string02 = 2131951890;
    public static int string03 = 2131951891;
    public static int string04 = 2131951892;
    public static int string05 = 2131951909;
    public static int string06 = 2131952586;
    public static int string07 = 2131952666;
    /**
     * string08 to string11 are consecutive, 2131954109 through 2131954112.
     */
    public static int string08 = 2131954109;
    public static int string09 = 2131954110;
    public static int string10 = 2131954111;
    public static int string11 = 2131954112;
    public static int string12 = 2131954125;
    public static int string13 = 2131954126;
    public static int string14 = 2131954131;
    public static int string15 = 2131954132;
    public static int string16 = 2131954140;
    /**
     * string17 to string21 are five consecutive values, 2131954147 through 2131954151.
     */
    public static int string17 = 2131954147;
    public static int string18 = 2131954148;
    public static int string19 = 2131954149;
    public static int string20 = 2131954150;
    public static int string21 = 2131954151;
    public static int string22 = 2131954663;
    public static int string23 = 2131956620;
}

/*
 * Holds 59 public, non-final static int fields whose values ascend in declaration order. Because
 * they are not final, the compiler does not inline them, so reassigning one affects every later
 * read. Gaps between neighbours vary widely, from one to over two hundred. For example, dimen18 is
 * 2131165573 and dimen19 is 2131165791.
 */
package app.resid;

public abstract class DimenResIds {

    public static int dimen01 = 2131165283;
    public static int dimen02 = 2131165298;
    public static int dimen03 = 2131165302;
    public static int dimen04 = 2131165303;
    public static int dimen05 = 2131165308;
    public static int dimen06 = 2131165323;
    public static int dimen07 = 2131165324;
    public static int dimen08 = 2131165330;
    public static int dimen09 = 2131165412;
    public static int dimen10 = 2131165413;
    public static int dimen11 = 2131165416;
    public static int dimen12 = 2131165417;
    public static int dimen13 = 2131165418;
    public static int dimen14 = 2131165477;
    public static int dimen15 = 2131165479;
    public static int dimen16 = 2131165481;
    public static int dimen17 = 2131165482;
    public static int dimen18 = 2131165573;
    public static int dimen19 = 2131165791;
    public static int dimen20 = 2131165792;
    public static int dimen21 = 2131165793;
    public static int dimen22 = 2131165799;
    /**
     * dimen23 to dimen32 are ten consecutive values, 2131165807 through 2131165816.
     */
    public static int dimen23 = 2131165807;
    public static int dimen24 = 2131165808;
    public static int dimen25 = 2131165809;
    public static int dimen26 = 2131165810;
    public static int dimen27 = 2131165811;
    public static int dimen28 = 2131165812;
    public static int dimen29 = 2131165813;
    public static int dimen30 = 2131165814;
    public static int dimen31 = 2131165815;
    public static int dimen32 = 2131165816;
    public static int dimen33 = 2131165820;
    public static int dimen34 = 2131165821;
    public static int dimen35 = 2131165868;
    public static int dimen36 = 2131165869;
    public static int dimen37 = 2131165871;
    public static int dimen38 = 2131165875;
    public static int dimen39 = 2131165876;
    public static int dimen40 = 2131165877;
    /**
     * dimen41 to dimen45 are five consecutive values, 2131165889 through 2131165893.
     */
    public static int dimen41 = 2131165889;
    public static int dimen42 = 2131165890;
    public static int dimen43 = 2131165891;
    public static int dimen44 = 2131165892;
    public static int dimen45 = 2131165893;
    public static int dimen46 = 2131165915;
    public static int dimen47 = 2131165917;
    public static int dimen48 = 2131165935;
    public static int dimen49 = 2131165946;
    public static int dimen50 = 2131165966;
    public static int dimen51 = 2131165971;
    public static int dimen52 = 2131165977;
    public static int dimen53 = 2131165980;
    public static int dimen54 = 2131165993;
    public static int dimen55 = 2131165999;
    public static int dimen56 = 2131166006;
    /**
     * dimen56 to dimen59 are consecutive, 2131166006 through 2131166009, and close the ascending
     * sequence.
     */
    public static int dimen57 = 2131166007;
    public static int dimen58 = 2131166008;
    public static int dimen59 = 2131166009;
}

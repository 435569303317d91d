/*
 * Holds 45 public, non-final static int fields whose values ascend in declaration order, and reads
 * are not inlined because the fields are not final.
 */
package app.resid;

public abstract class IdResIds {

    public static int id01 = 2131361958;
    public static int id02 = 2131361974;
    public static int id03 = 2131361976;
    public static int id04 = 2131361989;
    public static int id05 = 2131362016;
    public static int id06 = 2131362017;
    public static int id07 = 2131362153;
    public static int id08 = 2131362187;
    public static int id09 = 2131362242;
    public static int id10 = 2131362243;
    public static int id11 = 2131362244;
    public static int id12 = 2131362247;
    public static int id13 = 2131362249;
    public static int id14 = 2131362250;
    public static int id15 = 2131362252;
    public static int id16 = 2131362259;
    public static int id17 = 2131362268;
    /**
     * id18 to id21 are consecutive, 2131362270 through 2131362273, and id22 to id26 run 2131362277
     * through 2131362281.
     */
    public static int id18 = 2131362270;
    public static int id19 = 2131362271;
    public static int id20 = 2131362272;
    public static int id21 = 2131362273;
    public static int id22 = 2131362277;
    public static int id23 = 2131362278;
    public static int id24 = 2131362279;
    public static int id25 = 2131362280;
    public static int id26 = 2131362281;
    /**
     * id27 to id30 are consecutive, 2131362284 through 2131362287.
     */
    public static int id27 = 2131362284;
    public static int id28 = 2131362285;
    public static int id29 = 2131362286;
    public static int id30 = 2131362287;
    public static int id31 = 2131362291;
    public static int id32 = 2131362293;
    public static int id33 = 2131362297;
    public static int id34 = 2131362442;
    public static int id35 = 2131362471;
    public static int id36 = 2131362472;
    public static int id37 = 2131362535;
    public static int id38 = 2131362536;
    /**
     * id39 to id44 are six consecutive values, 2131362539 through 2131362544.
     */
    public static int id39 = 2131362539;
    public static int id40 = 2131362540;
    public static int id41 = 2131362541;
    public static int id42 = 2131362542;
    public static int id43 = 2131362543;
    public static int id44 = 2131362544;
    public static int id45 = 2131362567;
}

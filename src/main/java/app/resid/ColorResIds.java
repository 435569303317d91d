/*
 * Holds 52 public, non-final static int fields with values that ascend in declaration order.
 * Because the fields are not final, reads are not inlined at compile time, and a reassignment
 * changes what later readers see. Some numbers are skipped between neighbouring fields, so the
 * field index does not map linearly to its value.
 */
package app.resid;

public abstract class ColorResIds {

    public static int color01 = 2131099760;
    /**
     * color02 to color05 are consecutive, 2131099764 through 2131099767.
     */
    public static int color02 = 2131099764;
    public static int color03 = 2131099765;
    public static int color04 = 2131099766;
    public static int color05 = 2131099767;
    /**
     * color06 to color28 are 23 consecutive values, 2131100332 through 2131100354.
     */
    public static int color06 = 2131100332;
    public static int color07 = 2131100333;
    public static int color08 = 2131100334;
    public static int color09 = 2131100335;
    public static int color10 = 2131100336;
    public static int color11 = 2131100337;
    public static int color12 = 2131100338;
    public static int color13 = 2131100339;
    public static int color14 = 2131100340;
    public static int color15 = 2131100341;
    public static int color16 = 2131100342;
    public static int color17 = 2131100343;
    public static int color18 = 2131100344;
    public static int color19 = 2131100345;
    public static int color20 = 2131100346;
    public static int color21 = 2131100347;
    public static int color22 = 2131100348;
    public static int color23 = 2131100349;
    public static int color24 = 2131100350;
    public static int color25 = 2131100351;
    public static int color26 = 2131100352;
    public static int color27 = 2131100353;
    public static int color28 = 2131100354;
    public static int color29 = 2131100357;
    public static int color30 = 2131100358;
    /**
     * color31 to color47 are 17 consecutive values, 2131100361 through 2131100377; after that the
     * values jump, for example to 2131100391 for color48.
     */
    public static int color31 = 2131100361;
    public static int color32 = 2131100362;
    public static int color33 = 2131100363;
    public static int color34 = 2131100364;
    public static int color35 = 2131100365;
    public static int color36 = 2131100366;
    public static int color37 = 2131100367;
    public static int color38 = 2131100368;
    public static int color39 = 2131100369;
    public static int color40 = 2131100370;
    public static int color41 = 2131100371;
    public static int color42 = 2131100372;
    public static int color43 = 2131100373;
    public static int color44 = 2131100374;
    public static int color45 = 2131100375;
    public static int color46 = 2131100376;
    public static int color47 = 2131100377;
    public static int color48 = 2131100391;
    public static int color49 = 2131100473;
    public static int color50 = 2131100500;
    public static int color51 = 2131100501;
    public static int color52 = 2131100504;
}

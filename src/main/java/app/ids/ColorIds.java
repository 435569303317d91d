/*
 * Static table of integer identifiers named after colors, one per lettered field. The values run
 * consecutively in the alphabetical order of the field letters, from colorA lowest to colorX
 * highest, though the fields are declared in a different order. Every field is public, static and
 * not final, so any code can reassign it.
 */
package app.ids;

public abstract class ColorIds {
    public static int colorA = 2131100511;
    public static int colorB = 2131100512;
    public static int colorQ = 2131100527;
    public static int colorC = 2131100513;
    public static int colorO = 2131100525;
    public static int colorM = 2131100523;
    public static int colorI = 2131100519;
    public static int colorD = 2131100514;
    public static int colorE = 2131100515;
    public static int colorF = 2131100516;
    public static int colorG = 2131100517;
    public static int colorU = 2131100531;
    public static int colorH = 2131100518;
    public static int colorW = 2131100533;
    public static int colorR = 2131100528;
    public static int colorK = 2131100521;
    public static int colorX = 2131100534;
    public static int colorN = 2131100524;
    public static int colorP = 2131100526;
    public static int colorT = 2131100530;
    public static int colorS = 2131100529;
    public static int colorV = 2131100532;
    public static int colorL = 2131100522;
    public static int colorJ = 2131100520;
}

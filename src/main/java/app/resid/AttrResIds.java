/*
 * Holds 57 public static int fields whose values rise in declaration order, with gaps between some
 * of them. The fields are not final, so Java does not inline them as compile-time constants. Each
 * read fetches the current field value at runtime, which means that any reassignment is seen by
 * all later readers.
 */
package app.resid;

public abstract class AttrResIds {

    public static int attr01 = 2130968641;
    public static int attr02 = 2130968651;
    public static int attr03 = 2130968719;
    public static int attr04 = 2130968775;
    public static int attr05 = 2130968805;
    public static int attr06 = 2130968809;
    public static int attr07 = 2130968846;
    public static int attr08 = 2130968847;
    public static int attr09 = 2130968849;
    public static int attr10 = 2130968865;
    public static int attr11 = 2130968874;
    public static int attr12 = 2130968881;
    public static int attr13 = 2130968888;
    public static int attr14 = 2130969023;
    /**
     * attr15 through attr18 run 2130969027, then 2130969029 to 2130969031; only the first step
     * skips a value.
     */
    public static int attr15 = 2130969027;
    public static int attr16 = 2130969029;
    public static int attr17 = 2130969030;
    public static int attr18 = 2130969031;
    public static int attr19 = 2130969111;
    public static int attr20 = 2130969225;
    public static int attr21 = 2130969227;
    public static int attr22 = 2130969228;
    public static int attr23 = 2130969383;
    public static int attr24 = 2130969384;
    public static int attr25 = 2130969397;
    public static int attr26 = 2130969403;
    public static int attr27 = 2130969405;
    public static int attr28 = 2130969419;
    public static int attr29 = 2130969457;
    public static int attr30 = 2130969460;
    /**
     * attr32 to attr36 are five consecutive values, 2130969463 through 2130969467, and attr37 to
     * attr39 continue from 2130969471.
     */
    public static int attr31 = 2130969461;
    public static int attr32 = 2130969463;
    public static int attr33 = 2130969464;
    public static int attr34 = 2130969465;
    public static int attr35 = 2130969466;
    public static int attr36 = 2130969467;
    public static int attr37 = 2130969471;
    public static int attr38 = 2130969472;
    public static int attr39 = 2130969473;
    public static int attr40 = 2130969475;
    public static int attr41 = 2130969478;
    public static int attr42 = 2130969479;
    public static int attr43 = 2130969508;
    public static int attr44 = 2130969602;
    public static int attr45 = 2130969707;
    /**
     * attr46 to attr52 form the longest unbroken run: seven values, 2130969736 through 2130969742.
     */
    public static int attr46 = 2130969736;
    public static int attr47 = 2130969737;
    public static int attr48 = 2130969738;
    public static int attr49 = 2130969739;
    public static int attr50 = 2130969740;
    public static int attr51 = 2130969741;
    public static int attr52 = 2130969742;
    public static int attr53 = 2130969775;
    public static int attr54 = 2130969837;
    public static int attr55 = 2130969869;
    public static int attr56 = 2130969880;
    public static int attr57 = 2130969928;
}

/*
 * Holds 18 public, non-final static int fields whose values ascend in declaration order; the
 * fields are not final, so each read sees the current value.
 */
package app.resid;

public abstract class RawResIds {

    public static int raw01 = 2131558456;
    public static int raw02 = 2131558457;
    public static int raw03 = 2131558458;
    /**
     * raw04 to raw06 are consecutive, 2131558506 through 2131558508, as are raw07 to raw09 and
     * raw10 to raw12.
     */
    public static int raw04 = 2131558506;
    public static int raw05 = 2131558507;
    public static int raw06 = 2131558508;
    public static int raw07 = 2131558510;
    public static int raw08 = 2131558511;
    public static int raw09 = 2131558512;
    public static int raw10 = 2131558529;
    public static int raw11 = 2131558530;
    public static int raw12 = 2131558531;
    public static int raw13 = 2131558533;
    public static int raw14 = 2131558535;
    public static int raw15 = 2131558538;
    public static int raw16 = 2131558539;
    public static int raw17 = 2131558544;
    public static int raw18 = 2131558545;
}

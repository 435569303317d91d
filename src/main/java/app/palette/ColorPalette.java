/*
 * Holds a fixed set of Compose colors as static packed long values, numbered colorSlot01 to
 * colorSlot86, with getters and one named accessor. Each slot is set once during class
 * initialization, either from an integer literal passed to ColorKt.Color or from
 * ColorKt.UnspecifiedColor. No slot reads another, so the order of declarations does not change
 * any value. The class is abstract and every member is static, so callers use
 * ColorPalette.colorSlotNN or the matching getter rather than an instance. Many slots repeat
 * another slot's literal, but each is an independent field, so editing one leaves its twins
 * unchanged.
 */
package app.palette;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

// Packed color constants; slots built from ColorKt.UnspecifiedColor share that default color.
public abstract class ColorPalette {
    /**
     * The literal is a packed ARGB integer that ColorKt.Color turns into the packed long kept
     * here. Each initializer is a method call, so these fields are not compile-time constants:
     * other classes read the value from the field at run time and do not inline it. Slot 01 has no
     * getter, so it is read only through this public field.
     */
    public static final long colorSlot01 = ColorKt.Color(4291869951L);

    public static final long colorSlot02 = ColorKt.Color(4291609308L);

    /**
     * Like slot 01, slot 03 has no getter.
     */
    public static final long colorSlot03 = ColorKt.Color(4293900488L);

    public static final long colorSlot04 = ColorKt.Color(4278695504L);

    public static final long colorSlot05 = ColorKt.Color(4278336025L);

    public static final long colorSlot06 = ColorKt.Color(4288613365L);

    /**
     * Slots 07 through 11 have no getters either, so the getter list jumps from getColorSlot06 to
     * getColorSlot12.
     */
    public static final long colorSlot07 = ColorKt.Color(4281861206L);

    public static final long colorSlot08 = ColorKt.Color(4287513773L);

    public static final long colorSlot09 = ColorKt.Color(4284363632L);

    public static final long colorSlot10 = ColorKt.Color(4294155282L);

    public static final long colorSlot11 = ColorKt.Color(4290344718L);

    public static final long colorSlot12 = ColorKt.Color(4293902084L);

    public static final long colorSlot13 = ColorKt.Color(4294278144L);

    public static final long colorSlot14 = ColorKt.Color(4289700058L);

    /**
     * Slots 15 and 16 are the last slots without a getter. From slot 17 onward, every slot up to
     * 86 has one.
     */
    public static final long colorSlot15 = ColorKt.Color(4284636017L);

    public static final long colorSlot16 = ColorKt.Color(4286403168L);

    /**
     * Slots 41, 54, 59, 63, 68 and 76 use the same literal. Changing this one does not change
     * them, so each copy that should match has to be edited on its own.
     */
    public static final long colorSlot17 = ColorKt.Color(4278190080L);

    /**
     * Slots 22, 26, 30 and 47 repeat this literal.
     */
    public static final long colorSlot18 = ColorKt.Color(4294967295L);

    public static final long colorSlot19 = ColorKt.Color(4280690214L);

    public static final long colorSlot20 = ColorKt.Color(4289835441L);

    /**
     * Slots 21 to 24 form a four-value sequence, and slots 25 to 28 repeat it value for value. For
     * example, slot 21 and slot 25 both use 4278218285L.
     */
    public static final long colorSlot21 = ColorKt.Color(4278218285L);

    public static final long colorSlot22 = ColorKt.Color(4294967295L);

    public static final long colorSlot23 = ColorKt.Color(4280861531L);

    public static final long colorSlot24 = ColorKt.Color(4278199819L);

    /**
     * This is the start of the copy of slots 21 to 24. Editing one group does not touch the other,
     * so the two groups stay identical only if both are changed together.
     */
    public static final long colorSlot25 = ColorKt.Color(4278218285L);

    public static final long colorSlot26 = ColorKt.Color(4294967295L);

    public static final long colorSlot27 = ColorKt.Color(4280861531L);

    public static final long colorSlot28 = ColorKt.Color(4278199819L);

    public static final long colorSlot29 = ColorKt.Color(4294845241L);

    public static final long colorSlot30 = ColorKt.Color(4294967295L);

    /**
     * Slot 67 uses the same literal as slot 31.
     */
    public static final long colorSlot31 = ColorKt.Color(4294957782L);

    public static final long colorSlot32 = ColorKt.Color(4282449922L);

    /**
     * Slots 33 and 34 are repeated exactly by slots 35 and 36. Slot 46 also uses slot 33's
     * literal.
     */
    public static final long colorSlot33 = ColorKt.Color(4294572537L);

    public static final long colorSlot34 = ColorKt.Color(4279966491L);

    public static final long colorSlot35 = ColorKt.Color(4294572537L);

    public static final long colorSlot36 = ColorKt.Color(4279966491L);

    public static final long colorSlot37 = ColorKt.Color(4293648609L);

    /**
     * Slot 75 repeats this literal.
     */
    public static final long colorSlot38 = ColorKt.Color(4283188550L);

    public static final long colorSlot39 = ColorKt.Color(4286477686L);

    /**
     * Slot 73 repeats this literal.
     */
    public static final long colorSlot40 = ColorKt.Color(4291806405L);

    public static final long colorSlot41 = ColorKt.Color(4278190080L);

    /**
     * Slots 53 and 78 use the same literal as slot 42.
     */
    public static final long colorSlot42 = ColorKt.Color(4281348144L);

    public static final long colorSlot43 = ColorKt.Color(4294046193L);

    /**
     * Slot 52 repeats this literal.
     */
    public static final long colorSlot44 = ColorKt.Color(4291217094L);

    public static final long colorSlot45 = ColorKt.Color(4292532954L);

    public static final long colorSlot46 = ColorKt.Color(4294572537L);

    public static final long colorSlot47 = ColorKt.Color(4294967295L);

    public static final long colorSlot48 = ColorKt.Color(4294177779L);

    public static final long colorSlot49 = ColorKt.Color(4293848814L);

    public static final long colorSlot50 = ColorKt.Color(4293454056L);

    public static final long colorSlot51 = ColorKt.Color(4293059298L);

    public static final long colorSlot52 = ColorKt.Color(4291217094L);

    public static final long colorSlot53 = ColorKt.Color(4281348144L);

    public static final long colorSlot54 = ColorKt.Color(4278190080L);

    public static final long colorSlot55 = ColorKt.Color(4288059030L);

    /**
     * Slots 56 to 59 are repeated value for value by slots 60 to 63. Slots 59 and 63 are also part
     * of the group that shares slot 17's literal.
     */
    public static final long colorSlot56 = ColorKt.Color(4283425141L);

    public static final long colorSlot57 = ColorKt.Color(4278204692L);

    public static final long colorSlot58 = ColorKt.Color(4278234443L);

    public static final long colorSlot59 = ColorKt.Color(4278190080L);

    public static final long colorSlot60 = ColorKt.Color(4283425141L);

    public static final long colorSlot61 = ColorKt.Color(4278204692L);

    public static final long colorSlot62 = ColorKt.Color(4278234443L);

    public static final long colorSlot63 = ColorKt.Color(4278190080L);

    public static final long colorSlot64 = ColorKt.Color(4294948011L);

    public static final long colorSlot65 = ColorKt.Color(4285071365L);

    public static final long colorSlot66 = ColorKt.Color(4287823882L);

    public static final long colorSlot67 = ColorKt.Color(4294957782L);

    public static final long colorSlot68 = ColorKt.Color(4278190080L);

    public static final long colorSlot69 = ColorKt.Color(4293059298L);

    /**
     * Slot 70 takes ColorKt.UnspecifiedColor while its neighbours 69 and 71 use 4293059298L, which is also used
     * by slots 51 and 77. Slot 72 follows the same pattern as 70.
     */
    public static final long colorSlot70 = ColorKt.UnspecifiedColor;

    public static final long colorSlot71 = ColorKt.Color(4293059298L);

    public static final long colorSlot72 = ColorKt.UnspecifiedColor;

    public static final long colorSlot73 = ColorKt.Color(4291806405L);

    public static final long colorSlot74 = ColorKt.Color(4288188048L);

    public static final long colorSlot75 = ColorKt.Color(4283188550L);

    public static final long colorSlot76 = ColorKt.Color(4278190080L);

    public static final long colorSlot77 = ColorKt.Color(4293059298L);

    public static final long colorSlot78 = ColorKt.Color(4281348144L);

    public static final long colorSlot79 = ColorKt.Color(4284374622L);

    /**
     * Slots 80 to 86 have no literal of their own. Giving any one of them a distinct value means
     * replacing its call with a ColorKt.Color literal like the slots above.
     */
    public static final long colorSlot80 = ColorKt.UnspecifiedColor;

    public static final long colorSlot81 = ColorKt.UnspecifiedColor;

    public static final long colorSlot82 = ColorKt.UnspecifiedColor;

    public static final long colorSlot83 = ColorKt.UnspecifiedColor;

    public static final long colorSlot84 = ColorKt.UnspecifiedColor;

    public static final long colorSlot85 = ColorKt.UnspecifiedColor;

    public static final long colorSlot86 = ColorKt.UnspecifiedColor;

    /**
     * Each getColorSlotNN returns its field unchanged and does no other work. Since the fields are
     * public, calling the getter gives the same value as reading the field directly.
     */
    public static final long getColorSlot02() {
        return colorSlot02;
    }

    public static final long getColorSlot04() {
        return colorSlot04;
    }

    public static final long getColorSlot05() {
        return colorSlot05;
    }

    public static final long getColorSlot06() {
        return colorSlot06;
    }

    /**
     * The getter list skips 07 through 11 because those slots are read only through their fields.
     */
    public static final long getColorSlot12() {
        return colorSlot12;
    }

    public static final long getColorSlot13() {
        return colorSlot13;
    }

    public static final long getColorSlot14() {
        return colorSlot14;
    }

    /**
     * Every getter from here to getColorSlot86 has a matching slot, with no gaps.
     */
    public static final long getColorSlot17() {
        return colorSlot17;
    }

    public static final long getColorSlot18() {
        return colorSlot18;
    }

    public static final long getColorSlot19() {
        return colorSlot19;
    }

    public static final long getColorSlot20() {
        return colorSlot20;
    }

    public static final long getColorSlot21() {
        return colorSlot21;
    }

    public static final long getColorSlot22() {
        return colorSlot22;
    }

    public static final long getColorSlot23() {
        return colorSlot23;
    }

    public static final long getColorSlot24() {
        return colorSlot24;
    }

    public static final long getColorSlot25() {
        return colorSlot25;
    }

    public static final long getColorSlot26() {
        return colorSlot26;
    }

    public static final long getColorSlot27() {
        return colorSlot27;
    }

    public static final long getColorSlot28() {
        return colorSlot28;
    }

    public static final long getColorSlot29() {
        return colorSlot29;
    }

    public static final long getColorSlot30() {
        return colorSlot30;
    }

    public static final long getColorSlot31() {
        return colorSlot31;
    }

    public static final long getColorSlot32() {
        return colorSlot32;
    }

    public static final long getColorSlot33() {
        return colorSlot33;
    }

    public static final long getColorSlot34() {
        return colorSlot34;
    }

    public static final long getColorSlot35() {
        return colorSlot35;
    }

    public static final long getColorSlot36() {
        return colorSlot36;
    }

    public static final long getColorSlot37() {
        return colorSlot37;
    }

    public static final long getColorSlot38() {
        return colorSlot38;
    }

    public static final long getColorSlot39() {
        return colorSlot39;
    }

    public static final long getColorSlot40() {
        return colorSlot40;
    }

    public static final long getColorSlot41() {
        return colorSlot41;
    }

    public static final long getColorSlot42() {
        return colorSlot42;
    }

    public static final long getColorSlot43() {
        return colorSlot43;
    }

    public static final long getColorSlot44() {
        return colorSlot44;
    }

    public static final long getColorSlot45() {
        return colorSlot45;
    }

    public static final long getColorSlot46() {
        return colorSlot46;
    }

    public static final long getColorSlot47() {
        return colorSlot47;
    }

    public static final long getColorSlot48() {
        return colorSlot48;
    }

    public static final long getColorSlot49() {
        return colorSlot49;
    }

    public static final long getColorSlot50() {
        return colorSlot50;
    }

    public static final long getColorSlot51() {
        return colorSlot51;
    }

    public static final long getColorSlot52() {
        return colorSlot52;
    }

    public static final long getColorSlot53() {
        return colorSlot53;
    }

    public static final long getColorSlot54() {
        return colorSlot54;
    }

    public static final long getColorSlot55() {
        return colorSlot55;
    }

    public static final long getColorSlot56() {
        return colorSlot56;
    }

    public static final long getColorSlot57() {
        return colorSlot57;
    }

    public static final long getColorSlot58() {
        return colorSlot58;
    }

    public static final long getColorSlot59() {
        return colorSlot59;
    }

    public static final long getColorSlot60() {
        return colorSlot60;
    }

    public static final long getColorSlot61() {
        return colorSlot61;
    }

    public static final long getColorSlot62() {
        return colorSlot62;
    }

    public static final long getColorSlot63() {
        return colorSlot63;
    }

    public static final long getColorSlot64() {
        return colorSlot64;
    }

    public static final long getColorSlot65() {
        return colorSlot65;
    }

    public static final long getColorSlot66() {
        return colorSlot66;
    }

    public static final long getColorSlot67() {
        return colorSlot67;
    }

    public static final long getColorSlot68() {
        return colorSlot68;
    }

    public static final long getColorSlot69() {
        return colorSlot69;
    }

    /**
     * Returns the same value as getColorSlot72 and getColorSlot80 to getColorSlot86, because all
     * of these slots are initialized from ColorKt.UnspecifiedColor and not from a literal.
     */
    public static final long getColorSlot70() {
        return colorSlot70;
    }

    public static final long getColorSlot71() {
        return colorSlot71;
    }

    public static final long getColorSlot72() {
        return colorSlot72;
    }

    public static final long getColorSlot73() {
        return colorSlot73;
    }

    public static final long getColorSlot74() {
        return colorSlot74;
    }

    public static final long getColorSlot75() {
        return colorSlot75;
    }

    public static final long getColorSlot76() {
        return colorSlot76;
    }

    public static final long getColorSlot77() {
        return colorSlot77;
    }

    public static final long getColorSlot78() {
        return colorSlot78;
    }

    public static final long getColorSlot79() {
        return colorSlot79;
    }

    /**
     * Getters 80 to 86 all return the ColorKt.UnspecifiedColor value. Changing what one of them
     * returns means changing its field's initializer, not this method.
     */
    public static final long getColorSlot80() {
        return colorSlot80;
    }

    public static final long getColorSlot81() {
        return colorSlot81;
    }

    public static final long getColorSlot82() {
        return colorSlot82;
    }

    public static final long getColorSlot83() {
        return colorSlot83;
    }

    public static final long getColorSlot84() {
        return colorSlot84;
    }

    public static final long getColorSlot85() {
        return colorSlot85;
    }

    public static final long getColorSlot86() {
        return colorSlot86;
    }

    /** The fill of a dialog's main action (the filled button's colour). */
    public static final long actionColor() {
        // Returns the same value as getColorSlot04. Changing colorSlot04 therefore changes both
        // accessors, while the other slots stay as they are.
        return colorSlot04;
    }
}

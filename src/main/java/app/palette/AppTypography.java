package app.palette;

import N0.g1_2;

import O1.Z0_2;

import S1.C_2;
import S1.k_2;

import b2.w_2;

/**
 * Builds three fixed sets of text styles once, when the class is first used. All three fields are
 * static finals assigned in the static block. An exception there surfaces as
 * ExceptionInInitializerError on first access, and every later access fails with
 * NoClassDefFoundError.
 */
public abstract class AppTypography {
    /**
     * Built from the families returned by getLargeStyles. captionTypography uses getSmallStyles
     * and bodyTypography uses getMediumStyles, despite the field names.
     */
    public static final g1_2 titleTypography;
    public static final g1_2 captionTypography;
    public static final g1_2 bodyTypography;

    /**
     * Every caller receives the same object created during class initialization, never a fresh
     * copy.
     */
    public static final g1_2 getTitleTypography() {
        return titleTypography;
    }

    public static final g1_2 getCaptionTypography() {
        return captionTypography;
    }

    public static final g1_2 getBodyTypography() {
        return bodyTypography;
    }

    static {
        // The first call into TypographyDefaults runs its static initializer, so the families
        // exist before any style below is constructed.
        k_2 family1 = TypographyDefaults.getLargeStyles();
        long fontSize1 = w_2.f(57);
        // Every fontWeight in this block comes from this one holder, so replacing it changes all
        // 43 styles at once.
        C_2.a_2 weights = C_2.h;
        C_2 fontWeight1 = weights.j();
        long lineHeight1 = w_2.f(64);
        long letterSpacing1 = w_2.d(-0.25D);
        // The arguments are positional: fontSize is second, fontWeight third, family sixth,
        // letterSpacing eighth and lineHeight eighteenth. The 25th argument follows the
        // letterSpacing slot: every style that passes a spacing value uses 16645977, and every
        // style that passes 0L uses 16646105. Switching a style between the two forms means
        // changing both arguments together.
        Z0_2 textStyle1 = new Z0_2(0L, fontSize1, fontWeight1, null, null, family1, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);
        k_2 family2 = TypographyDefaults.getLargeStyles();
        long fontSize2 = w_2.f(45);
        C_2 fontWeight2 = weights.j();
        long lineHeight2 = w_2.f(52);
        // This style passes 0L for letterSpacing, which is why its trailing int is 16646105 rather
        // than 16645977.
        Z0_2 textStyle2 = new Z0_2(0L, fontSize2, fontWeight2, null, null, family2, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight2, null, null, null, 0, 0, null, 16646105, null);
        k_2 family3 = TypographyDefaults.getLargeStyles();
        long fontSize3 = w_2.f(24);
        C_2 fontWeight3 = weights.j();
        long lineHeight3 = w_2.f(44);
        Z0_2 textStyle3 = new Z0_2(0L, fontSize3, fontWeight3, null, null, family3, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight3, null, null, null, 0, 0, null, 16646105, null);
        k_2 family4 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight4 = weights.g();
        long fontSize4 = w_2.f(22);
        long lineHeight4 = w_2.f(28);
        // letterSpacing4 is computed through w_2.f(0) rather than passed as the literal 0L. It
        // therefore keeps the 16645977 value used by the other styles that set a spacing.
        long letterSpacing4 = w_2.f(0);
        Z0_2 textStyle4 = new Z0_2(0L, fontSize4, fontWeight4, null, null, family4, null, letterSpacing4, null, null, null, 0L, null, null, null, 0, 0, lineHeight4, null, null, null, 0, 0, null, 16645977, null);
        k_2 family5 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight5 = weights.f();
        long fontSize5 = w_2.f(16);
        long lineHeight5 = w_2.f(24);
        long letterSpacing5 = w_2.d(0.15D);
        Z0_2 textStyle5 = new Z0_2(0L, fontSize5, fontWeight5, null, null, family5, null, letterSpacing5, null, null, null, 0L, null, null, null, 0, 0, lineHeight5, null, null, null, 0, 0, null, 16645977, null);
        k_2 family6 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight6 = weights.f();
        long fontSize6 = w_2.f(14);
        long lineHeight6 = w_2.f(20);
        long letterSpacing6 = w_2.d(0.1D);
        Z0_2 textStyle6 = new Z0_2(0L, fontSize6, fontWeight6, null, null, family6, null, letterSpacing6, null, null, null, 0L, null, null, null, 0, 0, lineHeight6, null, null, null, 0, 0, null, 16645977, null);
        k_2 family7 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight7 = weights.e();
        long fontSize7 = w_2.f(11);
        long lineHeight7 = w_2.f(16);
        long letterSpacing7 = w_2.d(0.5D);
        Z0_2 textStyle7 = new Z0_2(0L, fontSize7, fontWeight7, null, null, family7, null, letterSpacing7, null, null, null, 0L, null, null, null, 0, 0, lineHeight7, null, null, null, 0, 0, null, 16645977, null);
        k_2 family8 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight8 = weights.f();
        long fontSize8 = w_2.f(13);
        long lineHeight8 = w_2.f(20);
        long letterSpacing8 = w_2.d(0.5D);
        Z0_2 textStyle8 = new Z0_2(0L, fontSize8, fontWeight8, null, null, family8, null, letterSpacing8, null, null, null, 0L, null, null, null, 0, 0, lineHeight8, null, null, null, 0, 0, null, 16645977, null);
        k_2 family9 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight9 = weights.f();
        long fontSize9 = w_2.f(14);
        long lineHeight9 = w_2.f(20);
        long letterSpacing9 = w_2.d(0.1D);
        // textStyle9 repeats the values of textStyle6 but is a separate object, so either can be
        // edited without affecting the other.
        Z0_2 textStyle9 = new Z0_2(0L, fontSize9, fontWeight9, null, null, family9, null, letterSpacing9, null, null, null, 0L, null, null, null, 0, 0, lineHeight9, null, null, null, 0, 0, null, 16645977, null);
        k_2 family10 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight10 = weights.g();
        long fontSize10 = w_2.f(16);
        long lineHeight10 = w_2.f(24);
        long letterSpacing10 = w_2.d(0.5D);
        Z0_2 textStyle10 = new Z0_2(0L, fontSize10, fontWeight10, null, null, family10, null, letterSpacing10, null, null, null, 0L, null, null, null, 0, 0, lineHeight10, null, null, null, 0, 0, null, 16645977, null);
        k_2 family11 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight11 = weights.g();
        long fontSize11 = w_2.f(12);
        long lineHeight11 = w_2.f(16);
        long letterSpacing11 = w_2.d(0.4D);
        Z0_2 textStyle11 = new Z0_2(0L, fontSize11, fontWeight11, null, null, family11, null, letterSpacing11, null, null, null, 0L, null, null, null, 0, 0, lineHeight11, null, null, null, 0, 0, null, 16645977, null);
        k_2 family12 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight12 = weights.g();
        long fontSize12 = w_2.f(14);
        long lineHeight12 = w_2.f(20);
        long letterSpacing12 = w_2.d(0.25D);
        Z0_2 textStyle12 = new Z0_2(0L, fontSize12, fontWeight12, null, null, family12, null, letterSpacing12, null, null, null, 0L, null, null, null, 0, 0, lineHeight12, null, null, null, 0, 0, null, 16645977, null);
        k_2 family13 = TypographyDefaults.getLargeStyles();
        C_2 fontWeight13 = weights.b();
        long fontSize13 = w_2.f(16);
        long lineHeight13 = w_2.f(117);
        long letterSpacing13 = w_2.d(-1.5D);
        Z0_2 textStyle13 = new Z0_2(0L, fontSize13, fontWeight13, null, null, family13, null, letterSpacing13, null, null, null, 0L, null, null, null, 0, 0, lineHeight13, null, null, null, 0, 0, null, 16645977, null);
        // The slot order differs from the build order. textStyle13 fills the fourth slot, the
        // fifth and sixth slots are null, and the last six slots take textStyle10, 12, 11 and then
        // 9, 8, 7. Only this call leaves slots null and passes the extra 48 and null. The other
        // two sets fill all fifteen slots and use the shorter form.
        titleTypography = new g1_2(textStyle1, textStyle2, textStyle3, textStyle13, null, null, textStyle4, textStyle5, textStyle6, textStyle10, textStyle12, textStyle11, textStyle9, textStyle8, textStyle7, 48, null);
        // From here on every style uses the families from getMediumStyles. Sizes, weights, line
        // heights and spacing match the caption set slot for slot, except in the twelfth slot.
        k_2 family14 = TypographyDefaults.getMediumStyles();
        long fontSize14 = w_2.f(57);
        C_2 fontWeight14 = weights.j();
        long lineHeight14 = w_2.f(64);
        long letterSpacing14 = w_2.d(-0.25D);
        Z0_2 textStyle14 = new Z0_2(0L, fontSize14, fontWeight14, null, null, family14, null, letterSpacing14, null, null, null, 0L, null, null, null, 0, 0, lineHeight14, null, null, null, 0, 0, null, 16645977, null);
        k_2 family15 = TypographyDefaults.getMediumStyles();
        long fontSize15 = w_2.f(45);
        C_2 fontWeight15 = weights.j();
        long lineHeight15 = w_2.f(52);
        Z0_2 textStyle15 = new Z0_2(0L, fontSize15, fontWeight15, null, null, family15, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight15, null, null, null, 0, 0, null, 16646105, null);
        k_2 family16 = TypographyDefaults.getMediumStyles();
        long fontSize16 = w_2.f(36);
        C_2 fontWeight16 = weights.j();
        long lineHeight16 = w_2.f(44);
        Z0_2 textStyle16 = new Z0_2(0L, fontSize16, fontWeight16, null, null, family16, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight16, null, null, null, 0, 0, null, 16646105, null);
        k_2 family17 = TypographyDefaults.getMediumStyles();
        long fontSize17 = w_2.f(32);
        C_2 fontWeight17 = weights.k();
        long lineHeight17 = w_2.f(40);
        Z0_2 textStyle17 = new Z0_2(0L, fontSize17, fontWeight17, null, null, family17, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight17, null, null, null, 0, 0, null, 16646105, null);
        k_2 family18 = TypographyDefaults.getMediumStyles();
        long fontSize18 = w_2.f(28);
        C_2 fontWeight18 = weights.k();
        long lineHeight18 = w_2.f(36);
        Z0_2 textStyle18 = new Z0_2(0L, fontSize18, fontWeight18, null, null, family18, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight18, null, null, null, 0, 0, null, 16646105, null);
        k_2 family19 = TypographyDefaults.getMediumStyles();
        long fontSize19 = w_2.f(24);
        C_2 fontWeight19 = weights.k();
        long lineHeight19 = w_2.f(32);
        Z0_2 textStyle19 = new Z0_2(0L, fontSize19, fontWeight19, null, null, family19, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight19, null, null, null, 0, 0, null, 16646105, null);
        k_2 family20 = TypographyDefaults.getMediumStyles();
        long fontSize20 = w_2.f(22);
        C_2 fontWeight20 = weights.j();
        long lineHeight20 = w_2.f(28);
        Z0_2 textStyle20 = new Z0_2(0L, fontSize20, fontWeight20, null, null, family20, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight20, null, null, null, 0, 0, null, 16646105, null);
        k_2 family21 = TypographyDefaults.getMediumStyles();
        long fontSize21 = w_2.f(16);
        C_2 fontWeight21 = weights.k();
        long lineHeight21 = w_2.f(24);
        long letterSpacing21 = w_2.d(0.15D);
        Z0_2 textStyle21 = new Z0_2(0L, fontSize21, fontWeight21, null, null, family21, null, letterSpacing21, null, null, null, 0L, null, null, null, 0, 0, lineHeight21, null, null, null, 0, 0, null, 16645977, null);
        k_2 family22 = TypographyDefaults.getMediumStyles();
        long fontSize22 = w_2.f(14);
        C_2 fontWeight22 = weights.k();
        long lineHeight22 = w_2.f(20);
        long letterSpacing22 = w_2.d(0.1D);
        Z0_2 textStyle22 = new Z0_2(0L, fontSize22, fontWeight22, null, null, family22, null, letterSpacing22, null, null, null, 0L, null, null, null, 0, 0, lineHeight22, null, null, null, 0, 0, null, 16645977, null);
        // textStyle23 has the same values as textStyle22 but is its own instance, and it fills a
        // different slot.
        k_2 family23 = TypographyDefaults.getMediumStyles();
        long fontSize23 = w_2.f(14);
        C_2 fontWeight23 = weights.k();
        long lineHeight23 = w_2.f(20);
        long letterSpacing23 = w_2.d(0.1D);
        Z0_2 textStyle23 = new Z0_2(0L, fontSize23, fontWeight23, null, null, family23, null, letterSpacing23, null, null, null, 0L, null, null, null, 0, 0, lineHeight23, null, null, null, 0, 0, null, 16645977, null);
        k_2 family24 = TypographyDefaults.getMediumStyles();
        long fontSize24 = w_2.f(12);
        C_2 fontWeight24 = weights.k();
        long lineHeight24 = w_2.f(16);
        long letterSpacing24 = w_2.d(0.5D);
        Z0_2 textStyle24 = new Z0_2(0L, fontSize24, fontWeight24, null, null, family24, null, letterSpacing24, null, null, null, 0L, null, null, null, 0, 0, lineHeight24, null, null, null, 0, 0, null, 16645977, null);
        k_2 family25 = TypographyDefaults.getMediumStyles();
        long fontSize25 = w_2.f(11);
        C_2 fontWeight25 = weights.k();
        long lineHeight25 = w_2.f(16);
        long letterSpacing25 = w_2.d(0.5D);
        Z0_2 textStyle25 = new Z0_2(0L, fontSize25, fontWeight25, null, null, family25, null, letterSpacing25, null, null, null, 0L, null, null, null, 0, 0, lineHeight25, null, null, null, 0, 0, null, 16645977, null);
        k_2 family26 = TypographyDefaults.getMediumStyles();
        long fontSize26 = w_2.f(16);
        C_2 fontWeight26 = weights.k();
        long lineHeight26 = w_2.f(24);
        long letterSpacing26 = w_2.d(0.5D);
        Z0_2 textStyle26 = new Z0_2(0L, fontSize26, fontWeight26, null, null, family26, null, letterSpacing26, null, null, null, 0L, null, null, null, 0, 0, lineHeight26, null, null, null, 0, 0, null, 16645977, null);
        k_2 family27 = TypographyDefaults.getMediumStyles();
        long fontSize27 = w_2.f(14);
        C_2 fontWeight27 = weights.k();
        long lineHeight27 = w_2.f(20);
        long letterSpacing27 = w_2.d(0.25D);
        Z0_2 textStyle27 = new Z0_2(0L, fontSize27, fontWeight27, null, null, family27, null, letterSpacing27, null, null, null, 0L, null, null, null, 0, 0, lineHeight27, null, null, null, 0, 0, null, 16645977, null);
        k_2 family28 = TypographyDefaults.getMediumStyles();
        long fontSize28 = w_2.f(12);
        C_2 fontWeight28 = weights.k();
        long lineHeight28 = w_2.f(16);
        long letterSpacing28 = w_2.d(0.4D);
        Z0_2 textStyle28 = new Z0_2(0L, fontSize28, fontWeight28, null, null, family28, null, letterSpacing28, null, null, null, 0L, null, null, null, 0, 0, lineHeight28, null, null, null, 0, 0, null, 16645977, null);
        // Slots 10 to 12 take textStyle26, 27 and 28 (sizes 16, 14, 12), and slots 13 to 15 take
        // textStyle23, 24 and 25 (sizes 14, 12, 11). Because build order does not match slot
        // order, moving an argument changes which role that style fills.
        bodyTypography = new g1_2(textStyle14, textStyle15, textStyle16, textStyle17, textStyle18, textStyle19, textStyle20, textStyle21, textStyle22, textStyle26, textStyle27, textStyle28, textStyle23, textStyle24, textStyle25);
        // The caption set uses the families from getSmallStyles and keeps the same slot layout as
        // the body set.
        k_2 family29 = TypographyDefaults.getSmallStyles();
        long fontSize29 = w_2.f(57);
        C_2 fontWeight29 = weights.j();
        long lineHeight29 = w_2.f(64);
        long letterSpacing29 = w_2.d(-0.25D);
        Z0_2 textStyle29 = new Z0_2(0L, fontSize29, fontWeight29, null, null, family29, null, letterSpacing29, null, null, null, 0L, null, null, null, 0, 0, lineHeight29, null, null, null, 0, 0, null, 16645977, null);
        k_2 family30 = TypographyDefaults.getSmallStyles();
        long fontSize30 = w_2.f(45);
        C_2 fontWeight30 = weights.j();
        long lineHeight30 = w_2.f(52);
        Z0_2 textStyle30 = new Z0_2(0L, fontSize30, fontWeight30, null, null, family30, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight30, null, null, null, 0, 0, null, 16646105, null);
        k_2 family31 = TypographyDefaults.getSmallStyles();
        long fontSize31 = w_2.f(36);
        C_2 fontWeight31 = weights.j();
        long lineHeight31 = w_2.f(44);
        Z0_2 textStyle31 = new Z0_2(0L, fontSize31, fontWeight31, null, null, family31, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight31, null, null, null, 0, 0, null, 16646105, null);
        k_2 family32 = TypographyDefaults.getSmallStyles();
        long fontSize32 = w_2.f(32);
        C_2 fontWeight32 = weights.k();
        long lineHeight32 = w_2.f(40);
        Z0_2 textStyle32 = new Z0_2(0L, fontSize32, fontWeight32, null, null, family32, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight32, null, null, null, 0, 0, null, 16646105, null);
        k_2 family33 = TypographyDefaults.getSmallStyles();
        long fontSize33 = w_2.f(28);
        C_2 fontWeight33 = weights.k();
        long lineHeight33 = w_2.f(36);
        Z0_2 textStyle33 = new Z0_2(0L, fontSize33, fontWeight33, null, null, family33, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight33, null, null, null, 0, 0, null, 16646105, null);
        k_2 family34 = TypographyDefaults.getSmallStyles();
        long fontSize34 = w_2.f(24);
        C_2 fontWeight34 = weights.k();
        long lineHeight34 = w_2.f(32);
        Z0_2 textStyle34 = new Z0_2(0L, fontSize34, fontWeight34, null, null, family34, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight34, null, null, null, 0, 0, null, 16646105, null);
        k_2 family35 = TypographyDefaults.getSmallStyles();
        long fontSize35 = w_2.f(22);
        C_2 fontWeight35 = weights.j();
        long lineHeight35 = w_2.f(28);
        Z0_2 textStyle35 = new Z0_2(0L, fontSize35, fontWeight35, null, null, family35, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight35, null, null, null, 0, 0, null, 16646105, null);
        k_2 family36 = TypographyDefaults.getSmallStyles();
        long fontSize36 = w_2.f(16);
        C_2 fontWeight36 = weights.k();
        long lineHeight36 = w_2.f(24);
        long letterSpacing36 = w_2.d(0.15D);
        Z0_2 textStyle36 = new Z0_2(0L, fontSize36, fontWeight36, null, null, family36, null, letterSpacing36, null, null, null, 0L, null, null, null, 0, 0, lineHeight36, null, null, null, 0, 0, null, 16645977, null);
        k_2 family37 = TypographyDefaults.getSmallStyles();
        long fontSize37 = w_2.f(14);
        C_2 fontWeight37 = weights.k();
        long lineHeight37 = w_2.f(20);
        long letterSpacing37 = w_2.d(0.1D);
        Z0_2 textStyle37 = new Z0_2(0L, fontSize37, fontWeight37, null, null, family37, null, letterSpacing37, null, null, null, 0L, null, null, null, 0, 0, lineHeight37, null, null, null, 0, 0, null, 16645977, null);
        k_2 family38 = TypographyDefaults.getSmallStyles();
        long fontSize38 = w_2.f(14);
        C_2 fontWeight38 = weights.k();
        long lineHeight38 = w_2.f(20);
        long letterSpacing38 = w_2.d(0.1D);
        Z0_2 textStyle38 = new Z0_2(0L, fontSize38, fontWeight38, null, null, family38, null, letterSpacing38, null, null, null, 0L, null, null, null, 0, 0, lineHeight38, null, null, null, 0, 0, null, 16645977, null);
        k_2 family39 = TypographyDefaults.getSmallStyles();
        long fontSize39 = w_2.f(12);
        C_2 fontWeight39 = weights.k();
        long lineHeight39 = w_2.f(16);
        long letterSpacing39 = w_2.d(0.5D);
        Z0_2 textStyle39 = new Z0_2(0L, fontSize39, fontWeight39, null, null, family39, null, letterSpacing39, null, null, null, 0L, null, null, null, 0, 0, lineHeight39, null, null, null, 0, 0, null, 16645977, null);
        k_2 family40 = TypographyDefaults.getSmallStyles();
        long fontSize40 = w_2.f(11);
        C_2 fontWeight40 = weights.k();
        long lineHeight40 = w_2.f(16);
        long letterSpacing40 = w_2.d(0.5D);
        Z0_2 textStyle40 = new Z0_2(0L, fontSize40, fontWeight40, null, null, family40, null, letterSpacing40, null, null, null, 0L, null, null, null, 0, 0, lineHeight40, null, null, null, 0, 0, null, 16645977, null);
        k_2 family41 = TypographyDefaults.getSmallStyles();
        long fontSize41 = w_2.f(16);
        C_2 fontWeight41 = weights.k();
        long lineHeight41 = w_2.f(24);
        long letterSpacing41 = w_2.d(0.5D);
        Z0_2 textStyle41 = new Z0_2(0L, fontSize41, fontWeight41, null, null, family41, null, letterSpacing41, null, null, null, 0L, null, null, null, 0, 0, lineHeight41, null, null, null, 0, 0, null, 16645977, null);
        k_2 family42 = TypographyDefaults.getSmallStyles();
        long fontSize42 = w_2.f(14);
        C_2 fontWeight42 = weights.k();
        long lineHeight42 = w_2.f(20);
        long letterSpacing42 = w_2.d(0.25D);
        Z0_2 textStyle42 = new Z0_2(0L, fontSize42, fontWeight42, null, null, family42, null, letterSpacing42, null, null, null, 0L, null, null, null, 0, 0, lineHeight42, null, null, null, 0, 0, null, 16645977, null);
        k_2 family43 = TypographyDefaults.getSmallStyles();
        long fontSize43 = w_2.f(13);
        C_2 fontWeight43 = weights.j();
        long lineHeight43 = w_2.f(16);
        long letterSpacing43 = w_2.d(0.4D);
        // This is the one style that differs from its body counterpart. It uses size 13 with
        // weights.j(), whereas textStyle28 in the same slot uses size 12 with weights.k().
        Z0_2 textStyle43 = new Z0_2(0L, fontSize43, fontWeight43, null, null, family43, null, letterSpacing43, null, null, null, 0L, null, null, null, 0, 0, lineHeight43, null, null, null, 0, 0, null, 16645977, null);
        captionTypography = new g1_2(textStyle29, textStyle30, textStyle31, textStyle32, textStyle33, textStyle34, textStyle35, textStyle36, textStyle37, textStyle41, textStyle42, textStyle43, textStyle38, textStyle39, textStyle40);
    }
}

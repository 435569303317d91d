/*
 * Builds three Material3 Typography sets when the class initializes, each from one FontFamily
 * supplied by TypographyDefaults, and then exposes single TextStyles taken from those sets under
 * the names screens use. Each TextStyle comes from StyleFactory.textStyle, given a size, weight
 * and line height in sp and, for most, a letter spacing. StyleFactory.typography assembles the
 * title set, and the Typography constructor assembles the body and caption sets. Nothing is
 * recomputed after initialization: the getters and labelStyle return stored objects. The
 * single-style fields rely on the static block having run first, which their position after it
 * ensures.
 */
package app.palette;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;

import androidx.compose.ui.unit.TextUnitKt;

public abstract class AppTypography {
    /**
     * Each set is built once from one font family: titleTypography from the large family,
     * bodyTypography from the medium family and captionTypography from the small family.
     */
    public static final Typography titleTypography;
    public static final Typography captionTypography;
    public static final Typography bodyTypography;

    /**
     * The getters return the stored instances, so every caller shares one Typography per set
     * instead of receiving a fresh one.
     */
    public static final Typography getTitleTypography() {
        return titleTypography;
    }

    public static final Typography getCaptionTypography() {
        return captionTypography;
    }

    public static final Typography getBodyTypography() {
        return bodyTypography;
    }

    static {
        // This first call into TypographyDefaults initializes that class, so all three font
        // families exist before any style here uses them. Each getLargeStyles call returns the
        // same FontFamily instance.
        FontFamily family1 = TypographyDefaults.getLargeStyles();
        // This style is 57sp text on a 64sp line with -0.25sp spacing at W500. The body and
        // caption sets open with the same three values and differ only in family.
        long fontSize1 = TextUnitKt.getSp(57);
        FontWeight.Companion weights = FontWeight.Companion;
        FontWeight fontWeight1 = weights.getW500();
        long lineHeight1 = TextUnitKt.getSp(64);
        long letterSpacing1 = TextUnitKt.getSp(-0.25D);
        // StyleFactory.textStyle receives every setting by position. fontSize goes second,
        // fontWeight third, family sixth, letterSpacing eighth and lineHeight eighteenth, and the
        // slots this file leaves unset get 0L, 0 or null. Shifting an argument by one place
        // changes which setting it fills.
        TextStyle textStyle1 = StyleFactory.textStyle(0L, fontSize1, fontWeight1, null, null, family1, null, letterSpacing1, null, null, null, 0L, null, null, null, 0, 0, lineHeight1, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family2 = TypographyDefaults.getLargeStyles();
        long fontSize2 = TextUnitKt.getSp(45);
        FontWeight fontWeight2 = weights.getW500();
        long lineHeight2 = TextUnitKt.getSp(52);
        // A style that passes 0L instead of a letter spacing also passes 16646105 rather than
        // 16645977 as its next-to-last argument. Every style in this block keeps that pairing, so
        // adding or removing a spacing means changing both values together.
        TextStyle textStyle2 = StyleFactory.textStyle(0L, fontSize2, fontWeight2, null, null, family2, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight2, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family3 = TypographyDefaults.getLargeStyles();
        long fontSize3 = TextUnitKt.getSp(36);
        FontWeight fontWeight3 = weights.getW500();
        long lineHeight3 = TextUnitKt.getSp(44);
        TextStyle textStyle3 = StyleFactory.textStyle(0L, fontSize3, fontWeight3, null, null, family3, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight3, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family4 = TypographyDefaults.getLargeStyles();
        // Light weight at 22sp on a 28sp line. It is the only title-set style sized between 36sp
        // and 16sp.
        FontWeight fontWeight4 = weights.getLight();
        long fontSize4 = TextUnitKt.getSp(22);
        long lineHeight4 = TextUnitKt.getSp(28);
        // letterSpacing4 is computed through TextUnitKt.getSp(0) rather than passed as the literal 0L. It
        // therefore keeps the 16645977 value used by the other styles that set a spacing.
        long letterSpacing4 = TextUnitKt.getSp(0);
        TextStyle textStyle4 = StyleFactory.textStyle(0L, fontSize4, fontWeight4, null, null, family4, null, letterSpacing4, null, null, null, 0L, null, null, null, 0, 0, lineHeight4, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family5 = TypographyDefaults.getLargeStyles();
        FontWeight fontWeight5 = weights.getNormal();
        // 16sp Normal on a 24sp line with 0.15sp spacing. The body and caption sets repeat these
        // exact values for their own 16sp style with 0.15sp spacing.
        long fontSize5 = TextUnitKt.getSp(16);
        long lineHeight5 = TextUnitKt.getSp(24);
        long letterSpacing5 = TextUnitKt.getSp(0.15D);
        TextStyle textStyle5 = StyleFactory.textStyle(0L, fontSize5, fontWeight5, null, null, family5, null, letterSpacing5, null, null, null, 0L, null, null, null, 0, 0, lineHeight5, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family6 = TypographyDefaults.getLargeStyles();
        FontWeight fontWeight6 = weights.getNormal();
        long fontSize6 = TextUnitKt.getSp(14);
        long lineHeight6 = TextUnitKt.getSp(20);
        long letterSpacing6 = TextUnitKt.getSp(0.1D);
        TextStyle textStyle6 = StyleFactory.textStyle(0L, fontSize6, fontWeight6, null, null, family6, null, letterSpacing6, null, null, null, 0L, null, null, null, 0, 0, lineHeight6, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family7 = TypographyDefaults.getLargeStyles();
        // Every weight the title set asks for (W500, which is Medium, Light, Normal, ExtraLight
        // and Bold) has its own entry in the large family. Adding a style with a weight missing
        // there, such as Thin, leaves the choice of font to the family's matching.
        FontWeight fontWeight7 = weights.getExtraLight();
        long fontSize7 = TextUnitKt.getSp(11);
        long lineHeight7 = TextUnitKt.getSp(16);
        long letterSpacing7 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle7 = StyleFactory.textStyle(0L, fontSize7, fontWeight7, null, null, family7, null, letterSpacing7, null, null, null, 0L, null, null, null, 0, 0, lineHeight7, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family8 = TypographyDefaults.getLargeStyles();
        FontWeight fontWeight8 = weights.getNormal();
        // 13sp with a 20sp line. The other 13sp style in this file, the caption set's last, uses a
        // 16sp line, so the two are not interchangeable.
        long fontSize8 = TextUnitKt.getSp(13);
        long lineHeight8 = TextUnitKt.getSp(20);
        long letterSpacing8 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle8 = StyleFactory.textStyle(0L, fontSize8, fontWeight8, null, null, family8, null, letterSpacing8, null, null, null, 0L, null, null, null, 0, 0, lineHeight8, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family9 = TypographyDefaults.getLargeStyles();
        FontWeight fontWeight9 = weights.getNormal();
        long fontSize9 = TextUnitKt.getSp(14);
        long lineHeight9 = TextUnitKt.getSp(20);
        long letterSpacing9 = TextUnitKt.getSp(0.1D);
        TextStyle textStyle9 = StyleFactory.textStyle(0L, fontSize9, fontWeight9, null, null, family9, null, letterSpacing9, null, null, null, 0L, null, null, null, 0, 0, lineHeight9, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family10 = TypographyDefaults.getLargeStyles();
        FontWeight fontWeight10 = weights.getLight();
        long fontSize10 = TextUnitKt.getSp(16);
        long lineHeight10 = TextUnitKt.getSp(24);
        long letterSpacing10 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle10 = StyleFactory.textStyle(0L, fontSize10, fontWeight10, null, null, family10, null, letterSpacing10, null, null, null, 0L, null, null, null, 0, 0, lineHeight10, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family11 = TypographyDefaults.getLargeStyles();
        FontWeight fontWeight11 = weights.getLight();
        long fontSize11 = TextUnitKt.getSp(12);
        long lineHeight11 = TextUnitKt.getSp(16);
        long letterSpacing11 = TextUnitKt.getSp(0.4D);
        TextStyle textStyle11 = StyleFactory.textStyle(0L, fontSize11, fontWeight11, null, null, family11, null, letterSpacing11, null, null, null, 0L, null, null, null, 0, 0, lineHeight11, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family12 = TypographyDefaults.getLargeStyles();
        FontWeight fontWeight12 = weights.getLight();
        long fontSize12 = TextUnitKt.getSp(14);
        long lineHeight12 = TextUnitKt.getSp(20);
        long letterSpacing12 = TextUnitKt.getSp(0.25D);
        TextStyle textStyle12 = StyleFactory.textStyle(0L, fontSize12, fontWeight12, null, null, family12, null, letterSpacing12, null, null, null, 0L, null, null, null, 0, 0, lineHeight12, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family13 = TypographyDefaults.getLargeStyles();
        // Bold 16sp text on a 117sp line with -1.5sp spacing. The line box is more than seven
        // times the font size (117 / 16 ≈ 7.3), so each line set in this style takes 117sp of
        // height.
        FontWeight fontWeight13 = weights.getBold();
        long fontSize13 = TextUnitKt.getSp(16);
        long lineHeight13 = TextUnitKt.getSp(117);
        long letterSpacing13 = TextUnitKt.getSp(-1.5D);
        TextStyle textStyle13 = StyleFactory.textStyle(0L, fontSize13, fontWeight13, null, null, family13, null, letterSpacing13, null, null, null, 0L, null, null, null, 0, 0, lineHeight13, null, null, null, 0, 0, null, 16645977, null);
        // Arguments go in list position, not variable number: textStyle13 is fourth, two nulls
        // fill the fifth and sixth places, textStyle12 comes before textStyle11, and 9, 8 and 7
        // come last. The nulls leave those two entries to whatever StyleFactory.typography
        // supplies.
        titleTypography = StyleFactory.typography(textStyle1, textStyle2, textStyle3, textStyle13, null, null, textStyle4, textStyle5, textStyle6, textStyle10, textStyle12, textStyle11, textStyle9, textStyle8, textStyle7, 48, null);
        // From here the body set rebuilds fifteen styles with getMediumStyles. Its display styles
        // repeat the title set's first three values, and it adds 32, 28 and 24sp sizes that the
        // title set does not build.
        FontFamily family14 = TypographyDefaults.getMediumStyles();
        long fontSize14 = TextUnitKt.getSp(57);
        FontWeight fontWeight14 = weights.getW500();
        long lineHeight14 = TextUnitKt.getSp(64);
        long letterSpacing14 = TextUnitKt.getSp(-0.25D);
        TextStyle textStyle14 = StyleFactory.textStyle(0L, fontSize14, fontWeight14, null, null, family14, null, letterSpacing14, null, null, null, 0L, null, null, null, 0, 0, lineHeight14, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family15 = TypographyDefaults.getMediumStyles();
        long fontSize15 = TextUnitKt.getSp(45);
        FontWeight fontWeight15 = weights.getW500();
        long lineHeight15 = TextUnitKt.getSp(52);
        TextStyle textStyle15 = StyleFactory.textStyle(0L, fontSize15, fontWeight15, null, null, family15, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight15, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family16 = TypographyDefaults.getMediumStyles();
        long fontSize16 = TextUnitKt.getSp(36);
        FontWeight fontWeight16 = weights.getW500();
        long lineHeight16 = TextUnitKt.getSp(44);
        TextStyle textStyle16 = StyleFactory.textStyle(0L, fontSize16, fontWeight16, null, null, family16, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight16, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family17 = TypographyDefaults.getMediumStyles();
        long fontSize17 = TextUnitKt.getSp(32);
        // Headline sizes 32, 28 and 24 use W400, while the display sizes above and the 22sp style
        // after them use W500.
        FontWeight fontWeight17 = weights.getW400();
        long lineHeight17 = TextUnitKt.getSp(40);
        TextStyle textStyle17 = StyleFactory.textStyle(0L, fontSize17, fontWeight17, null, null, family17, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight17, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family18 = TypographyDefaults.getMediumStyles();
        long fontSize18 = TextUnitKt.getSp(28);
        FontWeight fontWeight18 = weights.getW400();
        long lineHeight18 = TextUnitKt.getSp(36);
        TextStyle textStyle18 = StyleFactory.textStyle(0L, fontSize18, fontWeight18, null, null, family18, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight18, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family19 = TypographyDefaults.getMediumStyles();
        long fontSize19 = TextUnitKt.getSp(24);
        FontWeight fontWeight19 = weights.getW400();
        long lineHeight19 = TextUnitKt.getSp(32);
        TextStyle textStyle19 = StyleFactory.textStyle(0L, fontSize19, fontWeight19, null, null, family19, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight19, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family20 = TypographyDefaults.getMediumStyles();
        long fontSize20 = TextUnitKt.getSp(22);
        FontWeight fontWeight20 = weights.getW500();
        long lineHeight20 = TextUnitKt.getSp(28);
        TextStyle textStyle20 = StyleFactory.textStyle(0L, fontSize20, fontWeight20, null, null, family20, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight20, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family21 = TypographyDefaults.getMediumStyles();
        long fontSize21 = TextUnitKt.getSp(16);
        FontWeight fontWeight21 = weights.getW400();
        long lineHeight21 = TextUnitKt.getSp(24);
        long letterSpacing21 = TextUnitKt.getSp(0.15D);
        TextStyle textStyle21 = StyleFactory.textStyle(0L, fontSize21, fontWeight21, null, null, family21, null, letterSpacing21, null, null, null, 0L, null, null, null, 0, 0, lineHeight21, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family22 = TypographyDefaults.getMediumStyles();
        long fontSize22 = TextUnitKt.getSp(14);
        FontWeight fontWeight22 = weights.getW400();
        long lineHeight22 = TextUnitKt.getSp(20);
        long letterSpacing22 = TextUnitKt.getSp(0.1D);
        TextStyle textStyle22 = StyleFactory.textStyle(0L, fontSize22, fontWeight22, null, null, family22, null, letterSpacing22, null, null, null, 0L, null, null, null, 0, 0, lineHeight22, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family23 = TypographyDefaults.getMediumStyles();
        // textStyle22 and textStyle23 are built from identical values, so the slots that receive
        // them hold separate but equal-valued TextStyle objects.
        long fontSize23 = TextUnitKt.getSp(14);
        FontWeight fontWeight23 = weights.getW400();
        long lineHeight23 = TextUnitKt.getSp(20);
        long letterSpacing23 = TextUnitKt.getSp(0.1D);
        TextStyle textStyle23 = StyleFactory.textStyle(0L, fontSize23, fontWeight23, null, null, family23, null, letterSpacing23, null, null, null, 0L, null, null, null, 0, 0, lineHeight23, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family24 = TypographyDefaults.getMediumStyles();
        long fontSize24 = TextUnitKt.getSp(12);
        FontWeight fontWeight24 = weights.getW400();
        long lineHeight24 = TextUnitKt.getSp(16);
        long letterSpacing24 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle24 = StyleFactory.textStyle(0L, fontSize24, fontWeight24, null, null, family24, null, letterSpacing24, null, null, null, 0L, null, null, null, 0, 0, lineHeight24, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family25 = TypographyDefaults.getMediumStyles();
        long fontSize25 = TextUnitKt.getSp(11);
        FontWeight fontWeight25 = weights.getW400();
        long lineHeight25 = TextUnitKt.getSp(16);
        long letterSpacing25 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle25 = StyleFactory.textStyle(0L, fontSize25, fontWeight25, null, null, family25, null, letterSpacing25, null, null, null, 0L, null, null, null, 0, 0, lineHeight25, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family26 = TypographyDefaults.getMediumStyles();
        long fontSize26 = TextUnitKt.getSp(16);
        FontWeight fontWeight26 = weights.getW400();
        long lineHeight26 = TextUnitKt.getSp(24);
        long letterSpacing26 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle26 = StyleFactory.textStyle(0L, fontSize26, fontWeight26, null, null, family26, null, letterSpacing26, null, null, null, 0L, null, null, null, 0, 0, lineHeight26, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family27 = TypographyDefaults.getMediumStyles();
        long fontSize27 = TextUnitKt.getSp(14);
        FontWeight fontWeight27 = weights.getW400();
        long lineHeight27 = TextUnitKt.getSp(20);
        long letterSpacing27 = TextUnitKt.getSp(0.25D);
        TextStyle textStyle27 = StyleFactory.textStyle(0L, fontSize27, fontWeight27, null, null, family27, null, letterSpacing27, null, null, null, 0L, null, null, null, 0, 0, lineHeight27, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family28 = TypographyDefaults.getMediumStyles();
        long fontSize28 = TextUnitKt.getSp(12);
        FontWeight fontWeight28 = weights.getW400();
        long lineHeight28 = TextUnitKt.getSp(16);
        long letterSpacing28 = TextUnitKt.getSp(0.4D);
        TextStyle textStyle28 = StyleFactory.textStyle(0L, fontSize28, fontWeight28, null, null, family28, null, letterSpacing28, null, null, null, 0L, null, null, null, 0, 0, lineHeight28, null, null, null, 0, 0, null, 16645977, null);
        // The Typography constructor takes display, headline, title, body and then label styles,
        // each large to small. The styles were built in title, label, body order, so 26 to 28 fill
        // bodyLarge, bodyMedium and bodySmall, and 23 to 25 fill labelLarge, labelMedium and
        // labelSmall.
        bodyTypography = new Typography(textStyle14, textStyle15, textStyle16, textStyle17, textStyle18, textStyle19, textStyle20, textStyle21, textStyle22, textStyle26, textStyle27, textStyle28, textStyle23, textStyle24, textStyle25);
        // The caption set repeats the body set value for value with getSmallStyles. The only
        // exception is its last style, so the two sets differ in family and in one slot.
        FontFamily family29 = TypographyDefaults.getSmallStyles();
        long fontSize29 = TextUnitKt.getSp(57);
        FontWeight fontWeight29 = weights.getW500();
        long lineHeight29 = TextUnitKt.getSp(64);
        long letterSpacing29 = TextUnitKt.getSp(-0.25D);
        TextStyle textStyle29 = StyleFactory.textStyle(0L, fontSize29, fontWeight29, null, null, family29, null, letterSpacing29, null, null, null, 0L, null, null, null, 0, 0, lineHeight29, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family30 = TypographyDefaults.getSmallStyles();
        long fontSize30 = TextUnitKt.getSp(45);
        FontWeight fontWeight30 = weights.getW500();
        long lineHeight30 = TextUnitKt.getSp(52);
        TextStyle textStyle30 = StyleFactory.textStyle(0L, fontSize30, fontWeight30, null, null, family30, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight30, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family31 = TypographyDefaults.getSmallStyles();
        long fontSize31 = TextUnitKt.getSp(36);
        FontWeight fontWeight31 = weights.getW500();
        long lineHeight31 = TextUnitKt.getSp(44);
        TextStyle textStyle31 = StyleFactory.textStyle(0L, fontSize31, fontWeight31, null, null, family31, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight31, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family32 = TypographyDefaults.getSmallStyles();
        long fontSize32 = TextUnitKt.getSp(32);
        FontWeight fontWeight32 = weights.getW400();
        long lineHeight32 = TextUnitKt.getSp(40);
        TextStyle textStyle32 = StyleFactory.textStyle(0L, fontSize32, fontWeight32, null, null, family32, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight32, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family33 = TypographyDefaults.getSmallStyles();
        long fontSize33 = TextUnitKt.getSp(28);
        FontWeight fontWeight33 = weights.getW400();
        long lineHeight33 = TextUnitKt.getSp(36);
        TextStyle textStyle33 = StyleFactory.textStyle(0L, fontSize33, fontWeight33, null, null, family33, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight33, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family34 = TypographyDefaults.getSmallStyles();
        long fontSize34 = TextUnitKt.getSp(24);
        FontWeight fontWeight34 = weights.getW400();
        long lineHeight34 = TextUnitKt.getSp(32);
        TextStyle textStyle34 = StyleFactory.textStyle(0L, fontSize34, fontWeight34, null, null, family34, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight34, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family35 = TypographyDefaults.getSmallStyles();
        long fontSize35 = TextUnitKt.getSp(22);
        FontWeight fontWeight35 = weights.getW500();
        long lineHeight35 = TextUnitKt.getSp(28);
        TextStyle textStyle35 = StyleFactory.textStyle(0L, fontSize35, fontWeight35, null, null, family35, null, 0L, null, null, null, 0L, null, null, null, 0, 0, lineHeight35, null, null, null, 0, 0, null, 16646105, null);
        FontFamily family36 = TypographyDefaults.getSmallStyles();
        long fontSize36 = TextUnitKt.getSp(16);
        FontWeight fontWeight36 = weights.getW400();
        long lineHeight36 = TextUnitKt.getSp(24);
        long letterSpacing36 = TextUnitKt.getSp(0.15D);
        TextStyle textStyle36 = StyleFactory.textStyle(0L, fontSize36, fontWeight36, null, null, family36, null, letterSpacing36, null, null, null, 0L, null, null, null, 0, 0, lineHeight36, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family37 = TypographyDefaults.getSmallStyles();
        long fontSize37 = TextUnitKt.getSp(14);
        FontWeight fontWeight37 = weights.getW400();
        long lineHeight37 = TextUnitKt.getSp(20);
        long letterSpacing37 = TextUnitKt.getSp(0.1D);
        TextStyle textStyle37 = StyleFactory.textStyle(0L, fontSize37, fontWeight37, null, null, family37, null, letterSpacing37, null, null, null, 0L, null, null, null, 0, 0, lineHeight37, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family38 = TypographyDefaults.getSmallStyles();
        long fontSize38 = TextUnitKt.getSp(14);
        FontWeight fontWeight38 = weights.getW400();
        long lineHeight38 = TextUnitKt.getSp(20);
        long letterSpacing38 = TextUnitKt.getSp(0.1D);
        TextStyle textStyle38 = StyleFactory.textStyle(0L, fontSize38, fontWeight38, null, null, family38, null, letterSpacing38, null, null, null, 0L, null, null, null, 0, 0, lineHeight38, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family39 = TypographyDefaults.getSmallStyles();
        long fontSize39 = TextUnitKt.getSp(12);
        FontWeight fontWeight39 = weights.getW400();
        long lineHeight39 = TextUnitKt.getSp(16);
        long letterSpacing39 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle39 = StyleFactory.textStyle(0L, fontSize39, fontWeight39, null, null, family39, null, letterSpacing39, null, null, null, 0L, null, null, null, 0, 0, lineHeight39, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family40 = TypographyDefaults.getSmallStyles();
        long fontSize40 = TextUnitKt.getSp(11);
        FontWeight fontWeight40 = weights.getW400();
        long lineHeight40 = TextUnitKt.getSp(16);
        long letterSpacing40 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle40 = StyleFactory.textStyle(0L, fontSize40, fontWeight40, null, null, family40, null, letterSpacing40, null, null, null, 0L, null, null, null, 0, 0, lineHeight40, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family41 = TypographyDefaults.getSmallStyles();
        long fontSize41 = TextUnitKt.getSp(16);
        FontWeight fontWeight41 = weights.getW400();
        long lineHeight41 = TextUnitKt.getSp(24);
        long letterSpacing41 = TextUnitKt.getSp(0.5D);
        TextStyle textStyle41 = StyleFactory.textStyle(0L, fontSize41, fontWeight41, null, null, family41, null, letterSpacing41, null, null, null, 0L, null, null, null, 0, 0, lineHeight41, null, null, null, 0, 0, null, 16645977, null);
        FontFamily family42 = TypographyDefaults.getSmallStyles();
        long fontSize42 = TextUnitKt.getSp(14);
        FontWeight fontWeight42 = weights.getW400();
        long lineHeight42 = TextUnitKt.getSp(20);
        long letterSpacing42 = TextUnitKt.getSp(0.25D);
        TextStyle textStyle42 = StyleFactory.textStyle(0L, fontSize42, fontWeight42, null, null, family42, null, letterSpacing42, null, null, null, 0L, null, null, null, 0, 0, lineHeight42, null, null, null, 0, 0, null, 16645977, null);
        // textStyle43 is 13sp at W500 on a 16sp line with 0.4sp spacing, where the body set's
        // textStyle28 is 12sp at W400 with the same line and spacing.
        FontFamily family43 = TypographyDefaults.getSmallStyles();
        long fontSize43 = TextUnitKt.getSp(13);
        FontWeight fontWeight43 = weights.getW500();
        long lineHeight43 = TextUnitKt.getSp(16);
        long letterSpacing43 = TextUnitKt.getSp(0.4D);
        TextStyle textStyle43 = StyleFactory.textStyle(0L, fontSize43, fontWeight43, null, null, family43, null, letterSpacing43, null, null, null, 0L, null, null, null, 0, 0, lineHeight43, null, null, null, 0, 0, null, 16645977, null);
        // textStyle43 sits in twelfth position, the bodySmall slot, which is the style the caption
        // field below reads.
        captionTypography = new Typography(textStyle29, textStyle30, textStyle31, textStyle32, textStyle33, textStyle34, textStyle35, textStyle36, textStyle37, textStyle41, textStyle42, textStyle43, textStyle38, textStyle39, textStyle40);
    }

    // Single styles under the names the screens read them by, taken from the sets above: the
    // Material slots from the title set (the app's typography), body and message text from the
    // body set, captions and status lines from the caption set.
    public static final TextStyle displayTypography = titleTypography.getDisplaySmall();
    /**
     * Java runs static initializers in textual order, so these fields are set after the block
     * above has assigned the three sets. They must stay below it.
     */
    public static final TextStyle headlineMedium = titleTypography.getHeadlineMedium();
    public static final TextStyle headlineSmall = titleTypography.getHeadlineSmall();
    public static final TextStyle titleLarge = titleTypography.getTitleLarge();
    public static final TextStyle titleMedium = titleTypography.getTitleMedium();
    public static final TextStyle titleSmall = titleTypography.getTitleSmall();
    /**
     * These three come from the title set and so use the large family, unlike body further down,
     * which reads the body set and uses the medium family.
     */
    public static final TextStyle bodyLarge = titleTypography.getBodyLarge();
    public static final TextStyle bodyMedium = titleTypography.getBodyMedium();
    public static final TextStyle bodySmall = titleTypography.getBodySmall();
    public static final TextStyle labelLarge = titleTypography.getLabelLarge();
    public static final TextStyle labelMedium = titleTypography.getLabelMedium();
    public static final TextStyle labelSmall = titleTypography.getLabelSmall();
    /**
     * Aliases copy the reference, so title and titleStyle are the same TextStyle object as
     * titleMedium, and badge is the same object as label and labelMedium.
     */
    public static final TextStyle title = titleMedium;
    public static final TextStyle titleStyle = titleMedium;
    public static final TextStyle label = labelMedium;
    public static final TextStyle labelTypography = labelLarge;
    /**
     * body resolves to textStyle27: 14sp, W400, a 20sp line and 0.25sp spacing in the medium
     * family, shared with messageTypography.
     */
    public static final TextStyle body = bodyTypography.getBodyMedium();
    public static final TextStyle messageTypography = body;
    /**
     * caption resolves to textStyle43: 13sp, W500, a 16sp line and 0.4sp spacing in the small
     * family, shared with statusStyle.
     */
    public static final TextStyle caption = captionTypography.getBodySmall();
    public static final TextStyle statusStyle = caption;
    public static final TextStyle heading = headlineSmall;
    public static final TextStyle subtitle = titleSmall;
    public static final TextStyle badge = labelMedium;

    /**
     * Returns label, the title set's labelMedium, so each call gives the same object.
     */
    public static final TextStyle labelStyle() {
        return label;
    }
}

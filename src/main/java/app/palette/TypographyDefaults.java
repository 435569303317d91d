/*
 * Builds three font families once during class initialization, each by pairing FontResources
 * entries with FontWeight values through StyleFactory.font, and exposes them through getters that
 * return the stored instances. AppTypography reads them: the large family backs its title set, the
 * medium family its body set and the small family its caption set.
 */
package app.palette;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontKt;

import resources.FontResources;

public abstract class TypographyDefaults {
    /**
     * Each field is assigned once in the static block, so every TextStyle built from a getter
     * shares one FontFamily object.
     */
    public static final FontFamily largeStyles;
    public static final FontFamily smallStyles;
    public static final FontFamily mediumStyles;

    public static final FontFamily getLargeStyles() {
        return largeStyles;
    }

    public static final FontFamily getSmallStyles() {
        return smallStyles;
    }

    public static final FontFamily getMediumStyles() {
        return mediumStyles;
    }

    static {
        // Each StyleFactory.font call pairs one font resource with one FontWeight. The small
        // family has nine entries, adding one for FontWeight.Companion.getThin(), while the large and medium families
        // have eight.
        largeStyles = FontFamilyKt.FontFamily(StyleFactory.font(FontResources.largeFont1, FontWeight.Companion.getExtraLight(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont2, FontWeight.Companion.getLight(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont3, FontWeight.Companion.getNormal(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont4, FontWeight.Companion.getMedium(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont5, FontWeight.Companion.getSemiBold(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont6, FontWeight.Companion.getExtraBold(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont7, FontWeight.Companion.getBold(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont8, FontWeight.Companion.getBlack(), 0, 0, 12, null));
        // The caption set asks this family only for W400 and W500, which match its Normal and
        // Medium entries.
        smallStyles = FontFamilyKt.FontFamily(StyleFactory.font(FontResources.smallFont1, FontWeight.Companion.getThin(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont2, FontWeight.Companion.getExtraLight(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont3, FontWeight.Companion.getLight(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont4, FontWeight.Companion.getNormal(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont5, FontWeight.Companion.getMedium(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont6, FontWeight.Companion.getSemiBold(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont7, FontWeight.Companion.getBold(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont8, FontWeight.Companion.getExtraBold(), 0, 0, 12, null), StyleFactory.font(FontResources.smallFont9, FontWeight.Companion.getBlack(), 0, 0, 12, null));
        // The body set asks the medium family only for W400 and W500, which match its Normal and
        // Medium entries.
        mediumStyles = FontFamilyKt.FontFamily(StyleFactory.font(FontResources.mediumFont1, FontWeight.Companion.getExtraLight(), 0, 0, 12, null), StyleFactory.font(FontResources.mediumFont2, FontWeight.Companion.getLight(), 0, 0, 12, null), StyleFactory.font(FontResources.mediumFont3, FontWeight.Companion.getNormal(), 0, 0, 12, null), StyleFactory.font(FontResources.mediumFont4, FontWeight.Companion.getMedium(), 0, 0, 12, null), StyleFactory.font(FontResources.mediumFont5, FontWeight.Companion.getSemiBold(), 0, 0, 12, null), StyleFactory.font(FontResources.largeFont6, FontWeight.Companion.getExtraBold(), 0, 0, 12, null), StyleFactory.font(FontResources.mediumFont7, FontWeight.Companion.getBold(), 0, 0, 12, null), StyleFactory.font(FontResources.mediumFont8, FontWeight.Companion.getBlack(), 0, 0, 12, null));
    }
}

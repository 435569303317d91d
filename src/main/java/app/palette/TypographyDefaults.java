package app.palette;

import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontKt;

import resources.FontResources;

/**
 * Holds the font families read by AppTypography. They are assigned once in the static block, which
 * Java runs on the first getter call, so they are ready before any style is built.
 */
public abstract class TypographyDefaults {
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
        // Each FontKt.b call pairs one font resource with one weight taken from FontWeight.h. The small
        // family has nine entries, adding one for FontWeight.h.i(), while the large and medium families
        // have eight.
        largeStyles = FontFamilyKt.a(FontKt.b(FontResources.largeFont1, FontWeight.h.e(), 0, 0, 12, null), FontKt.b(FontResources.largeFont2, FontWeight.h.g(), 0, 0, 12, null), FontKt.b(FontResources.largeFont3, FontWeight.h.f(), 0, 0, 12, null), FontKt.b(FontResources.largeFont4, FontWeight.h.h(), 0, 0, 12, null), FontKt.b(FontResources.largeFont5, FontWeight.h.d(), 0, 0, 12, null), FontKt.b(FontResources.largeFont6, FontWeight.h.c(), 0, 0, 12, null), FontKt.b(FontResources.largeFont7, FontWeight.h.b(), 0, 0, 12, null), FontKt.b(FontResources.largeFont8, FontWeight.h.a(), 0, 0, 12, null));
        smallStyles = FontFamilyKt.a(FontKt.b(FontResources.smallFont1, FontWeight.h.i(), 0, 0, 12, null), FontKt.b(FontResources.smallFont2, FontWeight.h.e(), 0, 0, 12, null), FontKt.b(FontResources.smallFont3, FontWeight.h.g(), 0, 0, 12, null), FontKt.b(FontResources.smallFont4, FontWeight.h.f(), 0, 0, 12, null), FontKt.b(FontResources.smallFont5, FontWeight.h.h(), 0, 0, 12, null), FontKt.b(FontResources.smallFont6, FontWeight.h.d(), 0, 0, 12, null), FontKt.b(FontResources.smallFont7, FontWeight.h.b(), 0, 0, 12, null), FontKt.b(FontResources.smallFont8, FontWeight.h.c(), 0, 0, 12, null), FontKt.b(FontResources.smallFont9, FontWeight.h.a(), 0, 0, 12, null));
        mediumStyles = FontFamilyKt.a(FontKt.b(FontResources.mediumFont1, FontWeight.h.e(), 0, 0, 12, null), FontKt.b(FontResources.mediumFont2, FontWeight.h.g(), 0, 0, 12, null), FontKt.b(FontResources.mediumFont3, FontWeight.h.f(), 0, 0, 12, null), FontKt.b(FontResources.mediumFont4, FontWeight.h.h(), 0, 0, 12, null), FontKt.b(FontResources.mediumFont5, FontWeight.h.d(), 0, 0, 12, null), FontKt.b(FontResources.largeFont6, FontWeight.h.c(), 0, 0, 12, null), FontKt.b(FontResources.mediumFont7, FontWeight.h.b(), 0, 0, 12, null), FontKt.b(FontResources.mediumFont8, FontWeight.h.a(), 0, 0, 12, null));
    }
}

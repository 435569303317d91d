package app.palette;

import S1.C_2;
import S1.k_2;
import S1.l_2;
import S1.r_2;

import resources.FontResources;

/**
 * Holds the font families read by AppTypography. They are assigned once in the static block, which
 * Java runs on the first getter call, so they are ready before any style is built.
 */
public abstract class TypographyDefaults {
    public static final k_2 largeStyles;
    public static final k_2 smallStyles;
    public static final k_2 mediumStyles;

    public static final k_2 getLargeStyles() {
        return largeStyles;
    }

    public static final k_2 getSmallStyles() {
        return smallStyles;
    }

    public static final k_2 getMediumStyles() {
        return mediumStyles;
    }

    static {
        // Each r_2.b call pairs one font resource with one weight taken from C_2.h. The small
        // family has nine entries, adding one for C_2.h.i(), while the large and medium families
        // have eight.
        largeStyles = l_2.a(r_2.b(FontResources.largeFont1, C_2.h.e(), 0, 0, 12, null), r_2.b(FontResources.largeFont2, C_2.h.g(), 0, 0, 12, null), r_2.b(FontResources.largeFont3, C_2.h.f(), 0, 0, 12, null), r_2.b(FontResources.largeFont4, C_2.h.h(), 0, 0, 12, null), r_2.b(FontResources.largeFont5, C_2.h.d(), 0, 0, 12, null), r_2.b(FontResources.largeFont6, C_2.h.c(), 0, 0, 12, null), r_2.b(FontResources.largeFont7, C_2.h.b(), 0, 0, 12, null), r_2.b(FontResources.largeFont8, C_2.h.a(), 0, 0, 12, null));
        smallStyles = l_2.a(r_2.b(FontResources.smallFont1, C_2.h.i(), 0, 0, 12, null), r_2.b(FontResources.smallFont2, C_2.h.e(), 0, 0, 12, null), r_2.b(FontResources.smallFont3, C_2.h.g(), 0, 0, 12, null), r_2.b(FontResources.smallFont4, C_2.h.f(), 0, 0, 12, null), r_2.b(FontResources.smallFont5, C_2.h.h(), 0, 0, 12, null), r_2.b(FontResources.smallFont6, C_2.h.d(), 0, 0, 12, null), r_2.b(FontResources.smallFont7, C_2.h.b(), 0, 0, 12, null), r_2.b(FontResources.smallFont8, C_2.h.c(), 0, 0, 12, null), r_2.b(FontResources.smallFont9, C_2.h.a(), 0, 0, 12, null));
        mediumStyles = l_2.a(r_2.b(FontResources.mediumFont1, C_2.h.e(), 0, 0, 12, null), r_2.b(FontResources.mediumFont2, C_2.h.g(), 0, 0, 12, null), r_2.b(FontResources.mediumFont3, C_2.h.f(), 0, 0, 12, null), r_2.b(FontResources.mediumFont4, C_2.h.h(), 0, 0, 12, null), r_2.b(FontResources.mediumFont5, C_2.h.d(), 0, 0, 12, null), r_2.b(FontResources.largeFont6, C_2.h.c(), 0, 0, 12, null), r_2.b(FontResources.mediumFont7, C_2.h.b(), 0, 0, 12, null), r_2.b(FontResources.mediumFont8, C_2.h.a(), 0, 0, 12, null));
    }
}

/*
 * Holds the app's colors as static longs that are set once during class initialization, and serves
 * them in two ways: plain getters on the INSTANCE object, and selectors that take an enabled flag
 * and return one value of a pair. Most values come from passing a literal to u0_2.d. White and
 * background come from the object t0_2.b, and the disabled white, light blue and red are passed
 * through t0_2.n with 0.55F. Two fields are aliases, so they always hold the same value as the
 * field they copy.
 */
package app.palette;

import k1.t0_2;
import k1.u0_2;

public final class AppColors {
   public static final AppColors INSTANCE = new AppColors();
   public static final long primaryBlue;
   public static final long primaryBlueVariant;
   public static final long secondaryGreen;
   public static final long secondaryGreenVariant;
   public static final long neutralGray;
   public static final long accentOrange;
   public static final long whiteColor;
   public static final long whiteDisabled;
   public static final long lightBlue;
   public static final long lightBlueDisabled;
   public static final long redTone;
   public static final long redToneDisabled;
   public static final long darkText;
   public static final long mutedText;
   public static final long warningYellow;
   public static final long errorRed;
   public static final long primaryText;
   public static final long secondaryText;
   public static final long backgroundColor;
   public static final long defaultAccent;

   public final long getPrimaryBlue() {
      return primaryBlue;
   }

   public final long getPrimaryBlueVariant() {
      return primaryBlueVariant;
   }

   public final long getSecondaryGreen() {
      return secondaryGreen;
   }

   public final long getNeutralGray() {
      return neutralGray;
   }

   public final long getAccentOrange() {
      return accentOrange;
   }

   public final long getWhite() {
      return whiteColor;
   }

   public final long getLightBlue() {
      return lightBlue;
   }

   public final long getLightBlueDisabled() {
      return lightBlueDisabled;
   }

   public final long getRedTone() {
      return redTone;
   }

   public final long getDarkText() {
      return darkText;
   }

   public final long getMutedText() {
      return mutedText;
   }

   public final long getWarningYellow() {
      return warningYellow;
   }

   public final long getErrorRed() {
      return errorRed;
   }

   public final long getPrimaryText() {
      return primaryText;
   }

   public final long getSecondaryText() {
      return secondaryText;
   }

   public final long getBackgroundColor() {
      return backgroundColor;
   }

   public final long getDefaultAccent() {
      return defaultAccent;
   }

   /**
    * primaryText is assigned darkText, so primaryTextFor(true) equals getDarkText(), and false
    * gives secondaryText.
    */
   public final long primaryTextFor(boolean enabled) {
      return enabled ? primaryText : secondaryText;
   }

   /**
    * The enabled branch calls t0_2.b.g() on each invocation rather than reading a stored field;
    * the disabled branch returns accentOrange.
    */
   public final long backgroundFor(boolean enabled) {
      return enabled ? t0_2.b.g() : accentOrange;
   }

   /**
    * True gives backgroundColor and false gives defaultAccent, which is lightBlue, so
    * defaultAccentFor(false) equals lightBlueFor(true).
    */
   public final long defaultAccentFor(boolean enabled) {
      return enabled ? backgroundColor : defaultAccent;
   }

   public final long lightBlueFor(boolean enabled) {
      return enabled ? lightBlue : lightBlueDisabled;
   }

   public final long primaryBlueFor(boolean enabled) {
      return enabled ? primaryBlue : primaryBlueVariant;
   }

   public final long secondaryGreenFor(boolean enabled) {
      return enabled ? secondaryGreen : secondaryGreenVariant;
   }

   public final long redToneFor(boolean enabled) {
      return enabled ? redTone : redToneDisabled;
   }

   public final long whiteFor(boolean enabled) {
      return enabled ? whiteColor : whiteDisabled;
   }

   static {
      primaryBlue = u0_2.d(4279375908L);
      primaryBlueVariant = u0_2.d(4279111961L);
      secondaryGreen = u0_2.d(4280693058L);
      secondaryGreenVariant = u0_2.d(4279968817L);
      neutralGray = u0_2.d(4279243546L);
      accentOrange = u0_2.d(4280955973L);
      t0_2.a_2 colors = t0_2.b;
      whiteColor = colors.i();
      // whiteDisabled calls colors.i() again instead of reading whiteColor, so both follow the
      // same source.
      whiteDisabled = t0_2.n(colors.i(), 0.55F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
      lightBlue = u0_2.d(4291350746L);
      // The literal is repeated here instead of reading lightBlue. A change to lightBlue's literal
      // must also be made here, or the disabled value keeps the old one; redToneDisabled repeats
      // its literal in the same way.
      lightBlueDisabled = t0_2.n(u0_2.d(4291350746L), 0.55F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
      redTone = u0_2.d(4286572543L);
      redToneDisabled = t0_2.n(u0_2.d(4286572543L), 0.55F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
      darkText = u0_2.d(4278247608L);
      mutedText = u0_2.d(4285233036L);
      warningYellow = u0_2.d(4294947655L);
      errorRed = u0_2.d(4294955366L);
      primaryText = darkText;
      secondaryText = u0_2.d(4279903024L);
      backgroundColor = colors.a();
      // Both aliases read fields assigned earlier in this block, so they must stay below darkText
      // and lightBlue.
      defaultAccent = lightBlue;
   }
}

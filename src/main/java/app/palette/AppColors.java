package app.palette;

import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.ColorKt;

/**
 * The getters and the *For methods are instance methods that read only static fields, so INSTANCE
 * or any other instance returns the same values.
 */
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
    * Returns secondaryText when disabled.
    */
   public final long primaryTextFor(boolean enabled) {
      return enabled ? primaryText : secondaryText;
   }

   /**
    * When enabled this returns Color.b.g(), which has no field of its own in this class. When
    * disabled it returns accentOrange.
    */
   public final long backgroundFor(boolean enabled) {
      return enabled ? Color.b.g() : accentOrange;
   }

   /**
    * Returns backgroundColor when enabled and defaultAccent, which equals lightBlue, when
    * disabled.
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
      primaryBlue = ColorKt.Color(4279375908L);
      primaryBlueVariant = ColorKt.Color(4279111961L);
      secondaryGreen = ColorKt.Color(4280693058L);
      secondaryGreenVariant = ColorKt.Color(4279968817L);
      neutralGray = ColorKt.Color(4279243546L);
      accentOrange = ColorKt.Color(4280955973L);
      Color.a_2 colors = Color.b;
      whiteColor = colors.i();
      // Each disabled variant is derived from the same source as its enabled twin, with 0.55F as
      // the first float.
      whiteDisabled = Color.n(colors.i(), 0.55F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
      lightBlue = ColorKt.Color(4291350746L);
      // This line repeats the base literal instead of reading lightBlue, so changing the lightBlue
      // color means editing this literal too. The same applies to redTone and redToneDisabled.
      lightBlueDisabled = Color.n(ColorKt.Color(4291350746L), 0.55F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
      redTone = ColorKt.Color(4286572543L);
      redToneDisabled = Color.n(ColorKt.Color(4286572543L), 0.55F, 0.0F, 0.0F, 0.0F, 14, (Object)null);
      darkText = ColorKt.Color(4278247608L);
      mutedText = ColorKt.Color(4285233036L);
      warningYellow = ColorKt.Color(4294947655L);
      errorRed = ColorKt.Color(4294955366L);
      // primaryText copies darkText, and defaultAccent copies lightBlue. The source field must be
      // assigned first, because Java rejects reading a blank static final before it is assigned.
      primaryText = darkText;
      secondaryText = ColorKt.Color(4279903024L);
      backgroundColor = colors.a();
      defaultAccent = lightBlue;
   }
}

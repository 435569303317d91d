package app.palette

import androidx.compose.ui.graphics.Color

/**
 * The getters and the *For methods read only the object's own values, so INSTANCE or [instance]
 * returns the same values as the object itself.
 */
object AppColors {
   @JvmStatic val instance: AppColors get() = this

   val primaryBlue: Color = Color(4279375908L)
   val primaryBlueVariant: Color = Color(4279111961L)
   @get:JvmName("getSecondaryGreen") val secondaryGreen: Color = Color(4280693058L)
   val secondaryGreenVariant: Color = Color(4279968817L)
   val neutralGray: Color = Color(4279243546L)
   val accentOrange: Color = Color(4280955973L)
   val whiteColor: Color = Color.White
   // Each disabled variant is derived from the same source as its enabled twin, with 0.55F as
   // the alpha.
   val whiteDisabled: Color = Color.White.copy(alpha = 0.55F)
   @get:JvmName("getLightBlue") val lightBlue: Color = Color(4291350746L)
   // This line repeats the base literal instead of reading lightBlue, so changing the lightBlue
   // color means editing this literal too. The same applies to redTone and redToneDisabled.
   val lightBlueDisabled: Color = Color(4291350746L).copy(alpha = 0.55F)
   val redTone: Color = Color(4286572543L)
   val redToneDisabled: Color = Color(4286572543L).copy(alpha = 0.55F)
   @get:JvmName("getDarkText") val darkText: Color = Color(4278247608L)
   @get:JvmName("getMutedText") val mutedText: Color = Color(4285233036L)
   val warningYellow: Color = Color(4294947655L)
   val errorRed: Color = Color(4294955366L)
   // primaryText copies darkText, and defaultAccent copies lightBlue. The source value must be
   // assigned first, because the object's values are set in declaration order.
   val primaryText: Color = darkText
   val secondaryText: Color = Color(4279903024L)
   val backgroundColor: Color = Color.Black
   val defaultAccent: Color = lightBlue
   // The fill of dashboard cards: the app's neutral dark grey.
   val cardBackground: Color = neutralGray
   val cardBorder: Color = Color.White.copy(alpha = 0.12F)
   /** Light fill behind input fields and cards on the sign-in screen. */
   val surface: Color = Color.White
   val hintText: Color = Color(0xFF8A8F98)
   // The track under a darkText progress line: the same colour, faint.
   val progressTrack: Color = darkText.copy(alpha = 0.24F)

   // Java callers read these few through plain getters, as they did from the Java class.
   @get:JvmName("getWhite") val white: Color get() = whiteColor

   /**
    * Returns secondaryText when disabled.
    */
   fun primaryTextFor(enabled: Boolean): Color = if (enabled) primaryText else secondaryText

   /**
    * When enabled this returns a transparent colour, which has no value of its own in this
    * object. When disabled it returns accentOrange.
    */
   fun backgroundFor(enabled: Boolean): Color = if (enabled) Color.Transparent else accentOrange

   /**
    * Returns backgroundColor when enabled and defaultAccent, which equals lightBlue, when
    * disabled.
    */
   fun defaultAccentFor(enabled: Boolean): Color = if (enabled) backgroundColor else defaultAccent

   fun lightBlueFor(enabled: Boolean): Color = if (enabled) lightBlue else lightBlueDisabled

   fun primaryBlueFor(enabled: Boolean): Color = if (enabled) primaryBlue else primaryBlueVariant

   fun secondaryGreenFor(enabled: Boolean): Color = if (enabled) secondaryGreen else secondaryGreenVariant

   fun redToneFor(enabled: Boolean): Color = if (enabled) redTone else redToneDisabled

   fun whiteFor(enabled: Boolean): Color = if (enabled) whiteColor else whiteDisabled
}

package app.palette

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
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
   /**
    * The fill of raised parts (tab rows, bars, cards, dialogs) under light text on the app's dark screens; the
    * sign-in form, whose phone field and saved-number card hold black text, provides white through [LocalSurface].
    */
   val LocalSurface = staticCompositionLocalOf { cardBackground }
   val surface: Color @Composable @ReadOnlyComposable get() = LocalSurface.current
   /**
    * Hints and quiet notes: light grey on the app's dark screens; the sign-in form's white phone field provides its
    * dark secondary text through [LocalHintText].
    */
   val LocalHintText = staticCompositionLocalOf { Color(0xFF8A8F98) }
   val hintText: Color @Composable @ReadOnlyComposable get() = LocalHintText.current
   // The track under a darkText progress line: the same colour, faint.
   val progressTrack: Color = darkText.copy(alpha = 0.24F)

   // Names the screens read these colours by (each one of the values above).
   // Text on the app's dark screens.
   val textPrimary: Color get() = primaryText
   val bodyText: Color get() = primaryText
   val titleText: Color get() = primaryText
   val cardTitle: Color get() = whiteColor
   val messageText: Color get() = whiteColor
   val sectionTitle: Color get() = whiteColor
   val sectionHeader: Color get() = whiteColor
   val starText: Color get() = whiteColor
   val lightPrimaryTextColor: Color get() = whiteColor
   val textSecondary: Color get() = lightBlue
   val subtleText: Color get() = lightBlue
   val subtitleText: Color get() = lightBlue
   val captionText: Color get() = lightBlue
   val cardCaption: Color get() = secondaryText
   val tertiaryText: Color get() = mutedText
   val textMuted: Color get() = mutedText
   val muted: Color get() = mutedText
   val textTertiary: Color get() = mutedText
   val inactive: Color get() = mutedText
   val unavailable: Color get() = mutedText
   val iconMuted: Color get() = mutedText
   val mutedIcon: Color get() = mutedText
   val disabledContent: Color get() = whiteDisabled
   val placeholderTint: Color get() = mutedText
   val lockedTint: Color get() = mutedText

   // Accents and buttons.
   val accent: Color get() = defaultAccent
   val highlight: Color get() = defaultAccent
   val textHighlight: Color get() = defaultAccent
   @get:JvmName("iconTint") val iconTint: Color get() = defaultAccent
   val followIndicator: Color get() = defaultAccent
   val sectionAccent: Color get() = defaultAccent
   val softBlue: Color get() = lightBlue
   val starBlue: Color get() = lightBlue
   val accentMuted: Color get() = defaultAccent.copy(alpha = 0.14F)
   val progressFill: Color get() = defaultAccent
   val checkmark: Color get() = whiteColor
   val primary: Color get() = primaryBlue
   val primaryButton: Color get() = primaryBlue
   val buttonBackground: Color get() = primaryBlue
   val buttonContainer: Color get() = primaryBlue
   val buttonColor: Color get() = primaryBlue
   val onAccent: Color get() = backgroundColor
   val onPrimary: Color get() = whiteColor
   val onPrimaryButton: Color get() = whiteColor
   val buttonContent: Color get() = whiteColor
   val onButtonColor: Color get() = whiteColor
   val onPanel: Color get() = whiteColor
   val buttonNeutral: Color get() = neutralGray
   val buttonNeutralAccent: Color get() = mutedText
   val secondaryActionColor: Color get() = neutralGray
   val secondaryActionContentColor: Color get() = whiteColor
   val secondaryActionBorderColor: Color get() = cardBorder
   val destructiveButtonLight: Color get() = redTone
   val mintGreen: Color get() = secondaryGreen
   val followingIndicator: Color get() = secondaryGreen
   val success: Color get() = secondaryGreen
   val error: Color get() = errorRed
   val errorColor: Color get() = errorRed
   val alert: Color get() = errorRed
   val warning: Color get() = warningYellow
   val pending: Color get() = warningYellow
   val softCream: Color get() = warningYellow

   // Surfaces and lines.
   val background: Color get() = backgroundColor
   val screenBackground: Color get() = backgroundColor
   val surfaceDark: Color get() = backgroundColor
   val neutralLight: Color get() = neutralGray
   val cardSurface: Color get() = cardBackground
   val cardColor: Color get() = cardBackground
   val surfaceColor: Color get() = cardBackground
   val surfaceVariant: Color get() = cardBackground
   val panel: Color get() = cardBackground
   val panelBackground: Color get() = cardBackground
   val rowBackground: Color get() = cardBackground
   val chipBackground: Color get() = cardBackground
   val secondaryContainer: Color get() = cardBackground
   val disabledContainer: Color get() = cardBackground
   val dialogBackground: Color get() = cardBackground
   val iconBackground: Color get() = cardBackground
   val cardGradientMid: Color get() = cardBackground
   val gridGray: Color get() = neutralGray
   val border: Color get() = cardBorder
   val borderColor: Color get() = cardBorder
   val outline: Color get() = cardBorder
   val divider: Color get() = cardBorder
   val panelBorder: Color get() = cardBorder
   val switchTrack: Color get() = progressTrack
   val trackGray: Color get() = progressTrack

   // The same colours under capitalised names; JVM getters renamed so they don't meet the names above.
   @get:JvmName("getCapTextPrimary") val TextPrimary: Color get() = primaryText
   @get:JvmName("getCapPrimaryText") val PrimaryText: Color get() = primaryText
   // mutedText reads on the dark screens and stays apart from Accent (the composer's disabled send).
   @get:JvmName("getCapTextSecondary") val TextSecondary: Color get() = mutedText
   @get:JvmName("getCapColorDark") val ColorDark: Color get() = lightBlue
   @get:JvmName("getCapBackground") val Background: Color get() = backgroundColor
   @get:JvmName("getCapAccent") val Accent: Color get() = defaultAccent
   @get:JvmName("getCapHighlight") val Highlight: Color get() = defaultAccent
   @get:JvmName("getCapDefaultAccent") val DefaultAccent: Color get() = defaultAccent
   @get:JvmName("getCapPrimary") val Primary: Color get() = primaryBlue
   @get:JvmName("getCapColorPrimary") val ColorPrimary: Color get() = primaryText
   @get:JvmName("getCapPrimaryBlue") val PrimaryBlue: Color get() = primaryBlue
   @get:JvmName("getCapSecondaryGreen") val SecondaryGreen: Color get() = secondaryGreen
   @get:JvmName("getCapSecondaryCoolGreen") val SecondaryCoolGreen: Color get() = secondaryGreenVariant
   @get:JvmName("getCapRedTone") val RedTone: Color get() = redTone
   @get:JvmName("getCapWhite") val White: Color get() = whiteColor
   @get:JvmName("getCapDisabled") val Disabled: Color get() = whiteDisabled
   @get:JvmName("getCapColorWarningBright") val ColorWarningBright: Color get() = warningYellow
   @get:JvmName("getCapSurface") val Surface: Color get() = cardBackground
   @get:JvmName("getCapSurfaceVariant") val SurfaceVariant: Color get() = cardBackground
   // ColorSurface and ColorNeutral are text: the comments feed's empty state, avatar initial and reply quote.
   @get:JvmName("getCapColorSurface") val ColorSurface: Color get() = whiteColor
   @get:JvmName("getCapColorCard") val ColorCard: Color get() = cardBackground
   @get:JvmName("getCapCardBackground") val CardBackground: Color get() = cardBackground
   @get:JvmName("getCapColorNeutral") val ColorNeutral: Color get() = lightBlue
   @get:JvmName("getCapBorder") val Border: Color get() = cardBorder
   @get:JvmName("getCapColorBorder") val ColorBorder: Color get() = cardBorder
   @get:JvmName("getCapCardBorder") val CardBorder: Color get() = cardBorder
   @get:JvmName("getCapTrackInactive") val TrackInactive: Color get() = progressTrack
   @get:JvmName("getCapButtonContainer") val ButtonContainer: Color get() = primaryBlue
   @get:JvmName("getCapButtonContent") val ButtonContent: Color get() = whiteColor

   // Java callers read these few through plain getters, as they did from the Java class.
   @get:JvmName("getWhite") val white: Color get() = whiteColor
   /** The send-to-a-nearby-device icon's tint. */
   @get:JvmName("getInstalledTint") val installedTint: Color get() = whiteColor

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

   // The card and button colours of a switchable item: the disabled variant keeps 0.55F of the
   // enabled colour's alpha, like the other disabled twins above.
   fun cardBorder(enabled: Boolean): Color = dimmedUnless(enabled, cardBorder)
   fun cardTitle(enabled: Boolean): Color = dimmedUnless(enabled, cardTitle)
   fun cardCaption(enabled: Boolean): Color = dimmedUnless(enabled, cardCaption)
   fun buttonBackground(enabled: Boolean): Color = dimmedUnless(enabled, buttonBackground)
   fun buttonContent(enabled: Boolean): Color = dimmedUnless(enabled, buttonContent)
   private fun dimmedUnless(enabled: Boolean, color: Color): Color = if (enabled) color else color.copy(alpha = color.alpha * 0.55F)
   // PS2 settings panel steppers (app.gamemenu.drawSettingTitleRow): the row's fill and its value text.
   fun stepperBackground(enabled: Boolean): Color = dimmedUnless(enabled, cardBackground)
   fun stepperText(enabled: Boolean): Color = dimmedUnless(enabled, primaryText)
}

package app.music

import androidx.compose.ui.graphics.Color

/**
 * The music palette, built by MusicTheme.kt from 47 positional colours. Entries no screen reads stay
 * plain parameters; roles with no entry of their own reuse one of the palette's entries.
 */
class SeekColors(
    val background: Color,
    val surface: Color,
    val shimmerBase: Color,
    val surfaceVariant: Color,
    val border: Color,
    val outline: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textMuted: Color,
    val accent: Color,
    val secondary: Color,
    private val indicatorColorValue: Color,
    val activeColor: Color,
    private val surfaceFocusedColor: Color,
    val disabledColor: Color,
    val onAccent: Color,
    val onPrimary: Color,
    val subtitleColor: Color,
    val placeholderColor: Color,
    val albumColor: Color,
    val countColor: Color,
    val primary: Color,
    val titleColor: Color,
    private val sheetBackgroundColor: Color,
    val screenBackground: Color,
    val gradientMiddle: Color,
    val gradientStart: Color,
    val scrim: Color,
    val gradientEnd: Color,
    val shimmerHighlight: Color,
    private val bottomColor: Color,
    val cardBackground: Color,
    private val topColor: Color,
    val surfaceColor: Color,
    val playingColor: Color,
    val highlightColor: Color,
    screenBottom: Color,
    panelDeep: Color,
    private val sheetBorderColor: Color,
    val outlineColor: Color,
    val borderColor: Color,
    val handleColor: Color,
    cardDeep: Color,
    clear: Color,
    sheetOverlay: Color,
    raisedOverlay: Color,
    shadow: Color
) {
    /** The backdrop colour MusicActivity paints its system bars with. */
    val color: Color get() = background
    val accentColor: Color get() = accent
    val onAccentColor: Color get() = onAccent
    val primaryColor: Color get() = primary
    val secondaryColor: Color get() = secondary
    val onBackground: Color get() = textPrimary
    val onSurfaceVariant: Color get() = textSecondary
    val error: Color get() = accent
    val iconTint: Color get() = textPrimary
    val inactiveColor: Color get() = textMuted
    val indicatorColor: Color get() = indicatorColorValue

    fun accent(): Color = accent
    fun accentColor(): Color = accent
    fun onAccent(): Color = onAccent
    fun border(): Color = border
    fun outline(): Color = outline
    fun surface(): Color = surface
    fun surfaceFocused(): Color = surfaceFocusedColor
    fun text(): Color = textSecondary
    fun textMuted(): Color = textMuted
    fun textPrimary(): Color = textPrimary

    /** The palette itself, for callers that read MusicDefaults.defaultStyle() as a call. */
    operator fun invoke(): SeekColors = this
    fun top(): Color = topColor
    fun bottom(): Color = bottomColor
    fun indicator(): Color = indicatorColorValue
    fun iconColor(): Color = textSecondary
    fun sheetBackground(): Color = sheetBackgroundColor
    fun sheetBorder(): Color = sheetBorderColor

    // Names the home, mini player and dialog code read for the same palette roles.
    val Ambient: Color get() = gradientMiddle
    @get:JvmName("getBackgroundRole")
    val Background: Color get() = background
    val backgroundTop: Color get() = gradientStart
    val backgroundBottom: Color get() = gradientEnd
    val buttonBackground: Color get() = surfaceVariant
    val buttonLabel: Color get() = textPrimary
    val containerColor: Color get() = sheetBackgroundColor
    val dialogTitle: Color get() = textPrimary
    val mutedText: Color get() = textMuted
    val outlineFill: Color get() = surfaceFocusedColor
    val overlay: Color get() = scrim
    val separator: Color get() = border
    val textAccent: Color get() = accent
    val textTertiary: Color get() = placeholderColor

    val badgeBackground: Color get() = surfaceVariant

    // Seek bar and mini-player progress roles.
    val track: Color get() = border
    val trackDisabled: Color get() = disabledColor
    val trackInactive: Color get() = border
    val buffered: Color get() = outline
    val thumbDisabled: Color get() = textMuted

    fun activeColor(): Color = activeColor
    fun inactiveColor(): Color = textMuted
}

package app.homestyle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import feature.lorvinor.component.ThemeColors
import feature.lorvinor.component.ThemeStyles

/**
 * The accent of the home section being drawn; the home screen provides it per block type, and a
 * section's title bar and cards read it. Outside a section it is colour five.
 */
@Suppress("UNCHECKED_CAST")
val LocalSectionColor = ThemeStyles.defaultState as ProvidableCompositionLocal<Color>

/** The home screen's background: colour nine fading down to colour ten (ThemeStyles' default shape). */
val homeBackgroundBrush: Brush = ThemeStyles.defaultShape

object HomeColors {
    /** A home block's accent, chosen by its type (unknown types get colour five). */
    fun sectionColor(type: String?): Color = Color(ThemeColors.INSTANCE.colorForBlockType(type).toULong())

    /** The home screen's base colour, under the background brush: colour ten. */
    val background: Color get() = theme(ThemeColors.INSTANCE.colorTen)

    /** The underline of the greeting: colour five into colour seven. */
    val greetingGradient: List<Color> get() = listOf(theme(ThemeColors.INSTANCE.colorFive), theme(ThemeColors.INSTANCE.colorSeven))

    // The status notice's link buttons, one palette colour each.
    val telegram: Color get() = theme(ThemeColors.colorOne)
    val instagram: Color get() = theme(ThemeColors.INSTANCE.colorSix)
    val youtube: Color get() = theme(ThemeColors.colorTwo)
    val website: Color get() = theme(ThemeColors.colorThree)

    private fun theme(packed: Long): Color = Color(packed.toULong())
}

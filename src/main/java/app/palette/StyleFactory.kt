package app.palette

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontLoadingStrategy
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

/**
 * The Compose constructors AppTypography and TypographyDefaults call, in the argument order those
 * Java files pass (packed colors and text units as long, value classes as int, then the default
 * mask and its marker). Java cannot reach Compose's default-argument constructors, so these build
 * the same objects through the public Kotlin API. A long or int left at 0 (or an object left null)
 * keeps the Compose default.
 */
object StyleFactory {
    @JvmStatic
    @JvmName("textStyle")
    fun textStyle(
        color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: FontStyle?, fontSynthesis: FontSynthesis?,
        fontFamily: FontFamily?, fontFeatureSettings: String?, letterSpacing: Long, baselineShift: BaselineShift?,
        textGeometricTransform: TextGeometricTransform?, localeList: LocaleList?, background: Long,
        textDecoration: TextDecoration?, shadow: Shadow?, drawStyle: DrawStyle?, textAlign: Int, textDirection: Int,
        lineHeight: Long, textIndent: TextIndent?, platformStyle: PlatformTextStyle?, lineHeightStyle: LineHeightStyle?,
        lineBreak: Int, hyphens: Int, textMotion: TextMotion?, mask: Int, marker: Any?,
    ): TextStyle = TextStyle(
        color = color(color), fontSize = textUnit(fontSize), fontWeight = fontWeight, fontStyle = fontStyle,
        fontSynthesis = fontSynthesis, fontFamily = fontFamily, fontFeatureSettings = fontFeatureSettings,
        letterSpacing = textUnit(letterSpacing), baselineShift = baselineShift,
        textGeometricTransform = textGeometricTransform, localeList = localeList, background = color(background),
        textDecoration = textDecoration, shadow = shadow, drawStyle = drawStyle,
        textAlign = TextAlign.values().firstOrNull { it.hashCode() == textAlign } ?: TextAlign.Unspecified,
        textDirection = listOf(TextDirection.Ltr, TextDirection.Rtl, TextDirection.Content, TextDirection.ContentOrLtr, TextDirection.ContentOrRtl)
            .firstOrNull { it.hashCode() == textDirection } ?: TextDirection.Unspecified,
        lineHeight = textUnit(lineHeight), textIndent = textIndent, platformStyle = platformStyle,
        lineHeightStyle = lineHeightStyle,
        lineBreak = listOf(LineBreak.Simple, LineBreak.Heading, LineBreak.Paragraph)
            .firstOrNull { it.hashCode() == lineBreak } ?: LineBreak.Unspecified,
        hyphens = listOf(Hyphens.None, Hyphens.Auto).firstOrNull { it.hashCode() == hyphens } ?: Hyphens.Unspecified,
        textMotion = textMotion,
    )

    /** Material 3 Typography from its fifteen slots in order; a null slot keeps the default style. */
    @JvmStatic
    fun typography(
        displayLarge: TextStyle?, displayMedium: TextStyle?, displaySmall: TextStyle?, headlineLarge: TextStyle?,
        headlineMedium: TextStyle?, headlineSmall: TextStyle?, titleLarge: TextStyle?, titleMedium: TextStyle?,
        titleSmall: TextStyle?, bodyLarge: TextStyle?, bodyMedium: TextStyle?, bodySmall: TextStyle?,
        labelLarge: TextStyle?, labelMedium: TextStyle?, labelSmall: TextStyle?, mask: Int, marker: Any?,
    ): Typography {
        val defaults = Typography()
        return Typography(
            displayLarge ?: defaults.displayLarge, displayMedium ?: defaults.displayMedium, displaySmall ?: defaults.displaySmall,
            headlineLarge ?: defaults.headlineLarge, headlineMedium ?: defaults.headlineMedium, headlineSmall ?: defaults.headlineSmall,
            titleLarge ?: defaults.titleLarge, titleMedium ?: defaults.titleMedium, titleSmall ?: defaults.titleSmall,
            bodyLarge ?: defaults.bodyLarge, bodyMedium ?: defaults.bodyMedium, bodySmall ?: defaults.bodySmall,
            labelLarge ?: defaults.labelLarge, labelMedium ?: defaults.labelMedium, labelSmall ?: defaults.labelSmall,
        )
    }

    /** A font resource at a weight; bit 2 of the mask keeps the normal style, bit 3 the async loading. */
    @JvmStatic
    fun font(resId: Int, weight: FontWeight?, style: Int, loadingStrategy: Int, mask: Int, marker: Any?): Font = Font(
        resId, weight ?: FontWeight.Normal,
        if (mask and 4 != 0) FontStyle.Normal else FontStyle(style),
        if (mask and 8 != 0) FontLoadingStrategy.Async
        else listOf(FontLoadingStrategy.Blocking, FontLoadingStrategy.OptionalLocal, FontLoadingStrategy.Async)
            .first { it.hashCode() == loadingStrategy },
    )

    private fun color(packed: Long): Color = if (packed == 0L) Color.Unspecified else Color(packed.toULong())

    // A packed TextUnit: the unit type in bits 32-39 (1 = sp, 2 = em), the float value in the low 32 bits.
    private fun textUnit(packed: Long): TextUnit {
        val value = Float.fromBits(packed.toInt())
        return when (packed and 0xFF00000000L) {
            0x100000000L -> value.sp
            0x200000000L -> value.em
            else -> TextUnit.Unspecified
        }
    }
}

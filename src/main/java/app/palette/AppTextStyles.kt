package app.palette

import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit

/**
 * The app's text styles (the title set of [AppTypography]) read one by one: the Material slots,
 * and the role names the screens use for them. The three set names give the set's main style.
 */
class AppTextStyles(private val set: Typography) {
    val display: TextStyle get() = set.displaySmall
    val headline: TextStyle get() = set.headlineSmall
    val titleMedium: TextStyle get() = set.titleMedium
    val titleSmall: TextStyle get() = set.titleSmall
    val bodyMedium: TextStyle get() = set.bodyMedium
    val bodySmall: TextStyle get() = set.bodySmall
    val labelLarge: TextStyle get() = set.labelLarge
    val labelMedium: TextStyle get() = set.labelMedium
    val labelSmall: TextStyle get() = set.labelSmall

    val title: TextStyle get() = set.titleMedium
    val cardTitle: TextStyle get() = set.titleSmall
    val body: TextStyle get() = set.bodyMedium
    val bodyText: TextStyle get() = set.bodyMedium
    val messageStyle: TextStyle get() = set.bodyMedium
    val highlightText: TextStyle get() = set.titleSmall
    val caption: TextStyle get() = set.bodySmall
    val label: TextStyle get() = set.labelMedium
    val buttonText: TextStyle get() = set.labelLarge

    val headerTypography: TextStyle get() = set.headlineSmall
    val titleTypography: TextStyle get() = AppTypography.titleTypography.mainStyle
    val bodyTypography: TextStyle get() = AppTypography.bodyTypography.mainStyle
    val captionTypography: TextStyle get() = AppTypography.captionTypography.mainStyle
    val detailTypography: TextStyle get() = set.labelMedium
    val labelTypography: TextStyle get() = set.labelLarge
    val buttonTypography: TextStyle get() = set.labelLarge
}

/** The style a set stands for when a screen uses the set as one style. */
val Typography.mainStyle: TextStyle
    get() = when {
        this === AppTypography.captionTypography -> bodySmall
        this === AppTypography.bodyTypography -> bodyMedium
        else -> titleMedium
    }

// Role names read from one of AppTypography's sets.
val Typography.title: TextStyle get() = titleMedium
val Typography.titleTypography: TextStyle get() = titleMedium
val Typography.subtitle: TextStyle get() = titleSmall
val Typography.headline: TextStyle get() = headlineSmall
val Typography.headlineTypography: TextStyle get() = headlineSmall
val Typography.body: TextStyle get() = bodyMedium
val Typography.bodyTypography: TextStyle get() = bodyMedium
val Typography.label: TextStyle get() = labelMedium
/** A button label's style (AppTextStyles.buttonText). */
fun Typography.labelStyle(): TextStyle = labelLarge
val Typography.captionTypography: TextStyle get() = bodySmall
val Typography.largeStyles: TextStyle get() = bodyLarge
val Typography.smallStyles: TextStyle get() = bodySmall
val Typography.textStyle: TextStyle get() = titleMedium
val Typography.captionStyle: TextStyle get() = bodySmall

/** A set used as one style: its main style with the given values changed. */
fun Typography.copy(
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    fontStyle: FontStyle? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    shadow: Shadow? = null,
    textAlign: TextAlign = TextAlign.Unspecified,
    textDirection: TextDirection = TextDirection.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
): TextStyle = mainStyle.merge(TextStyle(
    color = color, fontSize = fontSize, fontWeight = fontWeight, fontStyle = fontStyle, fontFamily = fontFamily,
    letterSpacing = letterSpacing, textDecoration = textDecoration, shadow = shadow, textAlign = textAlign,
    textDirection = textDirection, lineHeight = lineHeight,
))

/*
 * Holds the sizes, gaps and flags for the boot screen layout. BootBrandHeader reads the logo,
 * title and rule values; the other fields are not read by the header.
 */
package app.boot

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

data class BootMetrics(
    val topSpace: Dp,
    val logoSize: Dp,
    val logoToTitle: Dp,
    val titleSize: TextUnit,
    val titleLineHeight: TextUnit,
    val titleToRule: Dp,
    val ruleWidth: Dp,
    val ruleToBadge: Dp,
    val badgeToEra: Dp,
    val sectionGap: Dp,
    val stepSpacing: Dp,
    val footerGap: Dp,
    val bottomPadding: Dp,
    val showEraLine: Boolean,
    val showCopyright: Boolean
) {
}

/*
 * Keeps ready-made composable content lambdas as vals of a singleton object, so each lambda
 * instance is created once when the object initializes and the same instance goes to every caller.
 * The receiver type decides which slot a lambda fits: plain lambdas fit slots with no scope,
 * RowScope ones fit row-style button content, the ColumnScope one fits column content, and
 * LazyItemScope ones fit lazy list item bodies. Every label is read through stringResource during
 * composition, so it follows the current locale and configuration. None of the lambdas holds or
 * shares state.
 */
package app.community.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.List
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Visibility
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.captionTypography
import app.palette.headlineTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds

/** Shared composable lambdas used by the community profile preview screen. */
object CommunityProfilePreviewComposables {
    /**
     * The contentDescription comes from a string resource, so accessibility services announce this
     * icon, unlike the button icons below that pass null; the tint is fixed white whatever the
     * theme.
     */
    val `iconPreviewLambda`: @Composable () -> kotlin.Unit =
        { Icon(imageVector = Icons.Outlined.Visibility, contentDescription = stringResource(ResourceIds.preview_icon_description), tint = androidx.compose.ui.graphics.Color.White) }
    /**
     * The ColumnScope receiver means this fits only a column content slot; no progress value is
     * given, so the spinner is indeterminate.
     */
    val `centeredStateLambda`: @Composable androidx.compose.foundation.layout.ColumnScope.() -> kotlin.Unit =
        { CircularProgressIndicator(color = AppColors.darkText) }
    /**
     * The 18dp icon is followed by an 8dp gap and a bold label; the icon's contentDescription is
     * null because the label beside it already names the action.
     */
    val `buttonWithIconLambda`: @Composable RowScope.() -> kotlin.Unit = {
        Icon(imageVector = Icons.Filled.Edit, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(ResourceIds.icon_button_label), fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, fontFamily = TypographyDefaults.largeStyles)
    }
    /**
     * Unlike most labels here, this one sets no fontFamily, so it takes the font from the
     * surrounding text style.
     */
    val `outlinedButtonRowLambda`: @Composable RowScope.() -> kotlin.Unit = {
        Text(text = stringResource(ResourceIds.state_outlined_button_label))
    }
    /**
     * Like outlinedButtonRowLambda, this label inherits its font family instead of using
     * largeStyles.
     */
    val `buttonTextLambda`: @Composable RowScope.() -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.state_button_label)) }
    /**
     * Uses the same string resource and font family as outlinedButtonLambda, so the two render
     * identical content.
     */
    val `outlinedButtonPlainLambda`: @Composable RowScope.() -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.outlined_button_label), fontFamily = TypographyDefaults.largeStyles) }
    val `buttonLambda`: @Composable RowScope.() -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.button_label), fontFamily = TypographyDefaults.largeStyles) }
    val `outlinedButtonLambda`: @Composable RowScope.() -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.outlined_button_label), fontFamily = TypographyDefaults.largeStyles) }
    /**
     * The headline style is copied with only the font family swapped, so its other settings stay;
     * the explicit color and bold weight override whatever that style sets.
     */
    val `itemTitleLambda`: @Composable LazyItemScope.() -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.section_title), color = AppColors.white, fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, style = AppTypography.titleTypography.headlineTypography.copy(fontFamily = TypographyDefaults.largeStyles)) }
    /**
     * Uses caption styling in lightBlue, the same styling as itemWithSecondaryLambda; only the
     * string resource differs.
     */
    val `itemBodyLambda`: @Composable LazyItemScope.() -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.list_description), color = AppColors.lightBlue, style = AppTypography.titleTypography.captionTypography.copy(fontFamily = TypographyDefaults.largeStyles)) }
    val `itemWithSecondaryLambda`: @Composable LazyItemScope.() -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.section_description), color = AppColors.lightBlue, style = AppTypography.titleTypography.captionTypography.copy(fontFamily = TypographyDefaults.largeStyles)) }
    val `itemSpacerLambda`: @Composable LazyItemScope.() -> kotlin.Unit =
        { CommunityProfilePreviewItem() }
    /**
     * maxLines = 1 with ellipsis cuts off a long label instead of letting it wrap onto a second
     * line.
     */
    val `shareButtonLambda`: @Composable RowScope.() -> kotlin.Unit = {
        Icon(imageVector = Icons.Outlined.Share, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(ResourceIds.secondary_icon_button_label), fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, fontFamily = TypographyDefaults.largeStyles, maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis)
    }
    /**
     * Same layout as shareButtonLambda, and it shows the section_title string that itemTitleLambda
     * also uses; the auto-mirrored icon flips in right-to-left layouts.
     */
    val `listButtonLambda`: @Composable RowScope.() -> kotlin.Unit = {
        Icon(imageVector = Icons.AutoMirrored.Outlined.List, contentDescription = null, modifier = Modifier.size(18.dp))
        Spacer(modifier = Modifier.width(8.dp))
        Text(text = stringResource(ResourceIds.section_title), fontWeight = androidx.compose.ui.text.font.FontWeight.Bold, fontFamily = TypographyDefaults.largeStyles, maxLines = 1, overflow = androidx.compose.ui.text.style.TextOverflow.Ellipsis)
    }
    /**
     * These three lambdas have no receiver scope, so they fit slots typed as plain composable
     * functions, and they differ only in their string resource.
     */
    val `secondOptionLambda`: @Composable () -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.second_option_label), fontFamily = TypographyDefaults.largeStyles) }
    val `firstOptionLambda`: @Composable () -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.first_option_label), fontFamily = TypographyDefaults.largeStyles) }
    val `thirdOptionLambda`: @Composable () -> kotlin.Unit =
        { Text(text = stringResource(ResourceIds.third_option_label), fontFamily = TypographyDefaults.largeStyles) }
}

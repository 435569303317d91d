/*
 * Supplies five reusable button contents as composable lambdas with a RowScope receiver, so they
 * can only be invoked inside a Row-based content slot such as a button's. Each renders a label
 * read from string resources in the large font family, and three of them put a decorative icon and
 * a spacer before the label. They are held as properties of a singleton object, so every caller
 * receives the same lambda values rather than building new ones.
 */
package app.subscription

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.resources.AppConstants

object SubscriptionInfoComposables {
    val buttonTextComposable: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.buttonLabel),
            fontWeight = FontWeight.Bold,
            fontFamily = TypographyDefaults.largeStyles,
        )
    }

    /**
     * The icon's 16dp padding applies on every side. The spacer has no size of its own, so its 8dp
     * padding makes it 16dp wide, which places the glyph and the label 32dp apart.
     */
    val styledButtonComposable: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(AppConstants.styledButtonIcon),
            contentDescription = null,
            modifier = Modifier.padding(16.dp),
        )
        Spacer(
            modifier = Modifier.padding(8.dp),
        )
        Text(
            text = stringResource(ResourceIds.styledButtonLabel),
            style = AppTypography.titleTypography.labelLarge.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = TypographyDefaults.largeStyles,
            ),
        )
    }

    val secondButtonComposable : @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(ResourceIds.secondButtonLabel),
            fontWeight = FontWeight.Bold,
            fontFamily = TypographyDefaults.largeStyles,
        )
    }

    /**
     * Uses the same icon, spacer and label layout as the styled button, with the warning icon
     * tinted yellow and the label drawn in white.
     */
    val outlinedTextComposable : @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(AppConstants.warningIcon),
            contentDescription = null,
            modifier = Modifier.padding(16.dp),
            tint = AppColors.instance.warningYellow
        )
        Spacer(
            modifier = Modifier.padding(8.dp),
        )
        Text(
            text = stringResource(ResourceIds.outlinedTextButtonLabel),
            fontWeight = FontWeight.Bold,
            color = AppColors.instance.white,
            fontFamily = TypographyDefaults.largeStyles,
        )
    }

    /**
     * No fontWeight is set here, so this label is the only one in the object that is not forced to
     * bold.
     */
    val outlinedIconComposable : @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(AppConstants.outlinedButtonIcon),
            contentDescription = null,
            modifier = Modifier.padding(16.dp),
            tint = AppColors.instance.darkText
        )
        Spacer(
            modifier = Modifier.padding(8.dp),
        )
        Text(
            text = stringResource(ResourceIds.outlinedIconButtonLabel),
            color = AppColors.instance.white,
            fontFamily = TypographyDefaults.largeStyles,
        )
    }

}

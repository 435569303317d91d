/*
 * Provides the text and header pieces of the purchase support dialog. One composable draws a
 * header row: a rounded, tinted badge holding an icon, next to a title and subtitle column. Two
 * more give the dialog's title and body text. Three RowScope extensions give the confirm, cancel
 * and dismiss labels, so they can only be called inside a Row scope, such as a button's content
 * lambda. Every Text sets the appFontFamily font. The labels tell their roles apart by weight and
 * color: confirm is bold, cancel uses darkText and dismiss uses secondaryText.
 */
package app.subscription

import com.mellemex.uturn.app.R
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.appFontFamily
import app.palette.captionTypography
import app.palette.title
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

internal object PurchaseSupportDialogComposables {

    @Composable
    internal fun dialogContent() {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // The clip comes before the background, so the 12% darkText fill follows the 13dp
            // rounded corners; in the other order the fill would be painted with square corners.
            Box(
                modifier = Modifier
                    .size(42.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(AppColors.darkText.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                // The 20dp icon sits centered in the 42dp badge, and its tint matches the badge's
                // translucent fill. A null description leaves it out of accessibility
                // announcements.
                Icon(
                    painter = painterResource(R.drawable.ic_purchase_support),
                    tint = AppColors.darkText,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
            }
            Column(
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(2.dp)
            ) {
                // copy keeps every other attribute of the title style and overrides only the
                // weight and font family.
                Text(
                    text = stringResource(R.string.purchase_support_header_title),
                    style = AppTypography.titleTypography.title.copy(
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily()
                    )
                )
                // The subtitle starts from the caption style but gets its color from the explicit
                // secondaryText argument.
                Text(
                    text = stringResource(R.string.purchase_support_header_subtitle),
                    color = AppColors.secondaryText,
                    style = AppTypography.titleTypography.captionTypography.copy(fontFamily = appFontFamily())
                )
            }
        }
    }

    @Composable
    internal fun RowScope.confirmButton() {
        // Bold weight is the only thing that marks this label as the main action next to cancel
        // and dismiss.
        Text(
            text = stringResource(R.string.purchase_support_confirm),
            fontWeight = FontWeight.Bold,
            fontFamily = appFontFamily()
        )
    }

    @Composable
    internal fun titleText() {
        // No color is passed, so the title takes the color supplied by the surrounding content.
        Text(text = stringResource(R.string.purchase_support_title), fontFamily = appFontFamily())
    }

    @Composable
    internal fun RowScope.cancelButton() {
        Text(
            text = stringResource(id = R.string.purchase_support_cancel),
            color = AppColors.darkText,
            fontFamily = appFontFamily()
        )
    }

    /**
     * Dismiss uses secondaryText, which makes it look weaker than cancel, which uses darkText.
     */
    @Composable
    internal fun RowScope.secondaryButton() {
        Text(
            text = stringResource(R.string.purchase_support_dismiss),
            color = AppColors.secondaryText,
            fontFamily = appFontFamily()
        )
    }

    @Composable
    internal fun bodyText() {
        // Unlike the title, the body sets primaryText explicitly rather than taking the
        // surrounding content color.
        Text(
            text = stringResource(R.string.purchase_support_message),
            color = AppColors.primaryText,
            fontFamily = appFontFamily()
        )
    }
}

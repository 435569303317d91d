/*
 * Kept as values so callers can pass them straight into row and column content slots; text comes
 * from string resources, and styling comes from shared palette objects.
 */
package app.sybeno

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.resources.AppConstants
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.titleTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import shareui.ShareNotice

/** Content lambdas for the share screen's text button and share panel. */
object SybeNoScreenComposables {
    /**
     * Button label drawn in the palette's red tone with the large font family and title style.
     */
    val textButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(ResourceIds.shareButtonText),
            color = AppColors.instance.redTone,
            fontFamily = TypographyDefaults.largeStyles,
            style = AppTypography.titleTypography.titleTypography,
        )
    }

    /**
     * Notice showing the panel text, with the shared share icon as its highlight.
     */
    val sharePanelContent: @Composable ColumnScope.() -> Unit = {
        ShareNotice(stringResource(ResourceIds.sharePanelText), highlight = AppConstants.shareIcon)
    }
}

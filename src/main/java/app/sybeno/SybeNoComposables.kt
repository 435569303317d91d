/*
 * Supplies the game share panel's icon and title as composable lambdas for a caller to place in
 * its slots. The icon draws the share drawable, tinted light blue, with a localized content
 * description. The title shows fixed text in white using the large font family.
 */
package app.sybeno

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds
import app.resources.AppConstants
import androidx.compose.foundation.layout.ColumnScope

/** Static content slots for the game share panel. */
internal object SybeNoComposables {
    val iconContent: @Composable () -> Unit = { sharePanelIcon() }
    /**
     * This lambda has a ColumnScope receiver, so a caller can only invoke it inside a column-like
     * scope.
     */
    val titleContent: @Composable ColumnScope.() -> Unit = { sharePanelTitle() }

    @Composable
    private fun sharePanelIcon() {
        Icon(
            painter = painterResource(AppConstants.shareIcon),
            contentDescription = stringResource(ResourceIds.shareIconDescription),
            tint = AppColors.instance.lightBlue,
        )
    }

    @Composable
    private fun ColumnScope.sharePanelTitle() {
        Text(
            text = "DoorBargardoon",
            color = AppColors.instance.white,
            fontFamily = TypographyDefaults.largeStyles,
        )
    }
}

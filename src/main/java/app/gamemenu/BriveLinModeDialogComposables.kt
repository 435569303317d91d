/*
 * Holds a composable slot lambda whose only content is one text label, built from a string
 * resource and styled with the app palette's title label style and dark text colour.
 */
package app.gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.labelStyle
import app.query2.ResourceIds

internal object BriveLinModeDialogComposables {
    /**
     * Takes a RowScope argument so its type matches a row content slot such as a button's.
     */
    val briveLinModeLambda =
        @Composable { _: RowScope -> TextButtonContent() }

    @Composable
    private fun TextButtonContent() {
        Text(
            text = stringResource(ResourceIds.briveLinModeButton),
            style = AppTypography.titleTypography.labelStyle(),
            color = AppColors.instance.darkText
        )
    }
}

/*
 * Holds one composable lambda that draws the effect details button label from a string resource,
 * in dark text and the large font.
 */
package app.gamemenu

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.palette.AppColors
import app.palette.TypographyDefaults
import app.query2.ResourceIds

/** Shared composable lambdas of the GARRANIX effect details screen. */
internal object GarranixEffectDetailsComposables {
    /**
     * Its RowScope receiver lets it fill row-shaped slots, such as the content of a Material3
     * Button.
     */
    val content: @Composable RowScope.() -> Unit = @Composable {
        Text(
            stringResource(ResourceIds.effectDetailsButton),
            color = AppColors.darkText,
            fontFamily = TypographyDefaults.largeStyles
        )
    }
}

/*
 * Provides the label lambdas for an update dialog's two buttons, each reading its text from a
 * string resource and starting from the labelLarge style.
 */
package app.storage.migration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.launch.Util
import app.palette.AppTypography
import app.query2.ResourceIds

object UpdateDialogComposables {
    
    /**
     * With Color.Unspecified, Text takes its color from the style, or from the surrounding content
     * color if the style has none; only this label adds the shadow.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(ResourceIds.updateButton),
            style = AppTypography.titleTypography.labelLarge.copy(shadow = Util.coverShadow),
            color = Color.Unspecified
        )
    }

    val outlinedButtonLambda: @Composable RowScope.() -> Unit = @Composable {
        Text(
            text = stringResource(ResourceIds.updateOutlinedButton),
            style = AppTypography.titleTypography.labelLarge,
            color = Color(0xFFE4ECF6)
        )
    }
}

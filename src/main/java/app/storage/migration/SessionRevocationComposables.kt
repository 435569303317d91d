/*
 * Supplies two stateless composable lambdas for a session revocation prompt, a decorative icon and
 * a bold button label, which callers pass straight into slot parameters.
 */
package app.storage.migration

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.resources.AppConstants
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults
import app.query2.ResourceIds

object SessionRevocationComposables {
    /**
     * Padding is applied before size, so the 22 dp icon sits inside a 42 dp square; the null
     * content description keeps accessibility services from announcing it.
     */
    val iconLambda: @Composable () -> Unit = @Composable {
        Icon(
            painter = painterResource(AppConstants.sessionRevocationIcon),
            contentDescription = null,
            modifier = Modifier.padding(10.dp).size(22.dp),
            tint = AppColors.warningYellow
        )
    }

    /**
     * The RowScope receiver lets this fill a button's content slot; the copy replaces only weight
     * and font family and keeps every other titleMedium attribute.
     */
    val buttonLambda: @Composable RowScope.() -> Unit = @Composable {
        val label = stringResource(ResourceIds.sessionRevocationButton)
        val baseTextStyle = AppTypography.titleTypography.titleMedium
        val customFontFamily = TypographyDefaults.largeStyles

        Text(
            text = label,
            style = baseTextStyle.copy(
                fontWeight = FontWeight.Bold,
                fontFamily = customFontFamily
            )
        )
    }
}

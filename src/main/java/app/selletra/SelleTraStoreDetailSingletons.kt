/*
 * Exposes one row-content lambda for an outlined button. It draws a 16dp icon, a 7dp gap and a
 * text label, and both the icon and the text are tinted warningYellow. The lambda passes its
 * RowScope receiver on to the private render function.
 */
package app.selletra

import app.resources.AppConstants
import app.palette.AppColors
import app.query2.ResourceIds
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

// Content of the outlined button on the touch skin store detail screen.
internal object SelleTraStoreDetailSingletons {
    val detailButtonComposable: @Composable RowScope.() -> Unit = { renderOutlinedButtonDetail(this) }

    @Composable
    private fun renderOutlinedButtonDetail(scope: RowScope) {
        // contentDescription is null, so accessibility services treat the icon as decorative and
        // announce only the label that follows.
        Icon(
            painter = painterResource(AppConstants.detail_button_icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.warningYellow,
        )
        Spacer(modifier = Modifier.width(7.dp))
        // The text colour is set explicitly to match the icon tint, while body1 supplies the rest
        // of the text style.
        Text(
            text = stringResource(ResourceIds.detail_button_label),
            color = AppColors.warningYellow,
            style = MaterialTheme.typography.body1,
        )
    }
}

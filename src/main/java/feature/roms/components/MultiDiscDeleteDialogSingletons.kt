/*
 * Provides one shared composable lambda for content inside a row, such as a button. It shows the
 * delete label from ResourceIds in the app palette's red tone.
 */
package feature.roms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.query2.ResourceIds
import app.palette.AppColors

object MultiDiscDeleteDialogSingletons {
    val buttonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(
                ResourceIds.delete,
            ),
            color = AppColors.instance.redTone,
        )
    }
}

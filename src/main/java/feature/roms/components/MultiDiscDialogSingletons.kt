/*
 * Holds two fixed button contents for a multi-disc dialog: a red-toned text label, and a white
 * icon with a white label beside it. Both are vals of an object, so each lambda is created once
 * and callers get the same instance every time. Both take a RowScope receiver, matching the
 * content slot of Material3 buttons.
 */
package feature.roms.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.labelTypography
import app.query2.ResourceIds

internal object MultiDiscDialogSingletons {
    val textButtonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            Text(text = stringResource(id = ResourceIds.multiDiscTextButtonLabel), color = AppColors.instance.redTone)
        }

    val buttonLambda: @Composable RowScope.() -> Unit =
        @Composable {
            // One colour tints both the icon and the label so they always match.
            val contentTint = Color.White
            Icon(
                painter = painterResource(id = app.resources.AppConstants.buttonIcon),
                contentDescription = null,
                modifier = Modifier.size(13.dp),
                tint = contentTint,
            )
            // Puts a 4dp gap between the 13dp icon and the label.
            Spacer(modifier = Modifier.width(4.dp))
            Text(
                text = stringResource(id = ResourceIds.multiDiscButtonLabel),
                color = contentTint,
                style = AppTypography.titleTypography.labelTypography,
            )
        }
}

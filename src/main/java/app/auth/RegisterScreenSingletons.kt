/*
 * Draws the register label text, padded and styled from the app palette, inside an
 * AnimatedVisibility scope. The private renderLabel can be reached only through the composable
 * lambda below.
 */
package app.auth

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppTypography
import app.query2.ResourceIds

object RegisterScreenSingletons {
    @Composable
    private fun AnimatedVisibilityScope.renderLabel() {
        Text(
            text = stringResource(ResourceIds.registerLabel),
            modifier = Modifier.padding(start = 4.dp, top = 8.dp),
            color = ConnectionHealth.labelColor,
            style = AppTypography.titleTypography.labelMedium
        )
    }

    /**
     * Because this is a val in an object, each access returns the same lambda instance rather than
     * a new one.
     */
    val composable: @Composable AnimatedVisibilityScope.() -> Unit = {
        renderLabel()
    }
}

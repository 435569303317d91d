/*
 * Supplies the composable parts of the missing-mappings prompt: text labels for a filled button
 * and an outlined button, and a header that shows a 25 dp controller icon. Each part is wrapped in
 * a lambda stored on the object. Callers therefore pass the same lambda instance each time,
 * instead of a new one built during composition.
 */
package app.zendetix

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.query2.ResourceIds
import app.resources.AppConstants
import app.palette.appFontFamily

internal object MissingZendeTixSingletons {
    val outlinedButtonLambda: @Composable (RowScope.() -> Unit) = {
        MissingMappingsOutlinedButton()
    }
    val headerLambda: @Composable () -> Unit = {
        MissingMappingsHeader()
    }
    val buttonLambda: @Composable (RowScope.() -> Unit) = {
        MissingMappingsButton()
    }
    @Composable
    fun RowScope.MissingMappingsButton() {
        // Only the label text is emitted here, and the surrounding button comes from the caller.
        // The RowScope receiver matches a button's content slot.
        Text(stringResource(ResourceIds.missingMappingsButtonLabel), fontFamily = appFontFamily)
    }
    @Composable
    fun RowScope.MissingMappingsOutlinedButton() {
        Text(stringResource(ResourceIds.missingMappingsOutlinedButtonLabel), fontFamily = appFontFamily)
    }
    @Composable
    fun MissingMappingsHeader() {
        Box(
            contentAlignment = Alignment.Center
        ) {
            // A null contentDescription makes accessibility services treat the icon as decorative.
            Icon(
                painter = painterResource(AppConstants.controllerIcon),
                contentDescription = null,
                modifier = Modifier
                    .size(25.dp)
            )
        }
    }
}

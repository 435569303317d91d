/*
 * Holds three fixed composable lambdas: a lazy-list section header built from two string
 * resources, a lazy-list row with a centered loading spinner, and a white outlined wifi-off icon.
 * Because they are vals of an object, each lambda is created once and the same instance is handed
 * to every caller across recompositions.
 */
package app.mygames

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.WifiOff
import app.palette.AppColors
import app.query2.ResourceIds
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

object MyGamesConsoleSingletons {
    val headerContent: @Composable LazyItemScope.() -> Unit = {
        myGamesSectionHeader(
            title = stringResource(ResourceIds.headerTitle),
            subtitle = stringResource(ResourceIds.headerSubtitle),
        )
    }

    /**
     * Full-width row with 14dp vertical padding, so the small 26dp spinner with its thin 2dp
     * stroke sits centered with space above and below.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 14.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(26.dp),
                color = AppColors.darkText,
                strokeWidth = 2.dp,
            )
        }
    }

    /**
     * The null contentDescription marks the icon as decorative for accessibility services, so it
     * is not announced.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.WifiOff,
            contentDescription = null,
            tint = AppColors.white,
        )
    }
}

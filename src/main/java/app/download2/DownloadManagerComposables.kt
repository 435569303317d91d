/*
 * Default lazy-list item for the download manager screen: a title bar holding the header string
 * and header icon, with a white title.
 */
package app.download2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.DrawableResources
import app.query2.ResourceIds
import feature.lorvinor.component.TitleBar

internal val DownloadManagerDefaultLazyItemContent: @Composable LazyItemScope.() -> Unit = {
    Box(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The bar is display only, since hasAction is false and onClick does nothing; the Box pads
        // it 16dp horizontally and 8dp vertically.
        TitleBar(
            title = stringResource(ResourceIds.download_manager_header),
            hasAction = false,
            onClick = {},
            titleColor = AppColors.instance.white,
            icon = painterResource(DrawableResources.download_manager_header_icon),
        )
    }
}

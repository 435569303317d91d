/*
 * Holds two reusable composable lambdas for the home screen: a fixed vertical gap and a tinted
 * home icon.
 */
package app.home2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Home
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.ResourceIds

internal object HomeScreenComposables {
    /**
     * The LazyItemScope receiver means this only runs inside a lazy list item, where it adds 12 dp
     * of space.
     */
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        Spacer(
            modifier = Modifier.height(12.dp)
        )
    }
    /**
     * The description comes from a string resource, so it follows the device language.
     */
    val bannerComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Home,
            contentDescription = stringResource(ResourceIds.online_home_icon_description),
            tint = AppColors.lightBlue
        )
    }
}

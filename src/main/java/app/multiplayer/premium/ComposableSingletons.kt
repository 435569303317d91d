/*
 * Keeps fixed composable lambdas as object properties so that every use shares one instance. Four
 * of them draw a Material icon and read its content description through stringResource while
 * composing. The fifth draws a thin progress bar, and UturnTopAppBarContainer passes it as the
 * content of its AnimatedVisibility.
 */
package app.multiplayer.premium

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.ResourceIds

object ComposableSingletons {

    /**
     * The icon is the auto-mirrored arrow, so it points the other way in right-to-left layouts
     * without any extra code here.
     */
    val backIconLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = stringResource(ResourceIds.backIconDescription)
            )
        }

    val menuIconLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Menu,
                contentDescription = stringResource(ResourceIds.menuIconDescription)
            )
        }

    val homeIconLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.Home,
                contentDescription = stringResource(ResourceIds.homeIconDescription)
            )
        }

    /**
     * This is the vertical three-dot icon, and it has its own description resource, separate from
     * the other three icons.
     */
    val actionIconLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = stringResource(ResourceIds.actionIconDescription)
            )
        }

    /**
     * The receiver is AnimatedVisibilityScope because that is the type AnimatedVisibility's
     * content parameter takes. The body ignores the scope. No progress value is passed, so the bar
     * is indeterminate: it fills the width, is 2 dp tall, and draws the dark-text colour over the
     * progress-track colour.
     */
    val animatedContentLambda: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(2.dp),
                color = AppColors.darkText,
                trackColor = AppColors.progressTrack
            )
        }
}

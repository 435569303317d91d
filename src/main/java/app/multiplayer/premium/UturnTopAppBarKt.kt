/*
 * Stacks the caller's content in a neutral-gray Surface above a progress bar that animates in and
 * out as visible changes.
 */
package app.multiplayer.premium

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.palette.AppColors

@Composable
fun UturnTopAppBarContainer(
    visible: Boolean,
    content: @Composable () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Surface(
            color = AppColors.neutralGray,
            content = { content() }
        )

        // When visible turns false, the bar animates out and then leaves composition, so it no
        // longer takes space below the Surface.
        AnimatedVisibility(
            visible = visible,
            content = ComposableSingletons.animatedContentLambda
        )
    }
}

/*
 * Provides the small icons and the loading row used by the comments feed. Like the other singleton
 * objects, each piece is stored once as a lambda value and reused by every caller. The divider and
 * header icons are decorative, with no content description, while the loading item reports its
 * state to accessibility services through a semantics description instead.
 */
package app.comments

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Circle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.query2.ResourceIds

object CommentsFeedSingletons {
    /**
     * Decorative 14dp filled circle used as a separator, so it carries no content description.
     */
    val dividerContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Circle,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppColors.mutedText
        )
    }

    /**
     * Decorative 14dp edit icon; any label for it must come from surrounding text.
     */
    val headerContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Edit,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = AppColors.mutedText
        )
    }

    /**
     * The LazyItemScope receiver lets this be passed straight as a lazy-list item body.
     * stringResource is composable, so it is read before the semantics block, which is not a
     * composable context.
     */
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        val loadingLabel = stringResource(ResourceIds.commentsLoadingLabel)
        val modifier =
            Modifier.fillMaxWidth().padding(20.dp)
            .semantics { contentDescription = loadingLabel }
        Box(
            modifier = modifier,
            contentAlignment = androidx.compose.ui.Alignment.Center
        ) {
            // The indicator is 26dp with a 2dp stroke, centred in a full-width box with 20dp
            // padding.
            CircularProgressIndicator(
                modifier = Modifier.size(26.dp),
                color = AppColors.darkText,
                strokeWidth = 2.dp
            )
        }
    }
}

/*
 * Supplies ready-made composable slot contents for the comment composer: an emoji icon, two
 * add-reaction icons and a send-button label row. Each is an object-level lambda value, so every
 * caller receives the same lambda instance rather than a new one per composition. All icons except
 * the send icon are tinted with AppColors.mutedText.
 */
package app.comments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.outlined.AddReaction
import androidx.compose.material.icons.outlined.EmojiEmotions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography
import app.palette.copy
import app.query2.ResourceIds

/**
 * Callers pass these values directly into composable slot parameters, so any change here affects
 * every composer that uses them.
 */
object CommentComposerSingletons {
    /**
     * Emoji icon at the Icon default size, because no size modifier is applied; it is read aloud
     * using the composerIconDescription string.
     */
    val iconContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.EmojiEmotions,
            contentDescription = stringResource(ResourceIds.composerIconDescription),
            tint = AppColors.mutedText
        )
    }

    /**
     * Same icon, size and tint as hintContent; only the content-description resource differs, so
     * screen readers can tell the two apart.
     */
    val placeholderContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.AddReaction,
            contentDescription = stringResource(ResourceIds.composerActionDescription),
            modifier = Modifier.size(18.dp),
            tint = AppColors.mutedText
        )
    }

    /**
     * The RowScope receiver means this lambda can only be placed in a Row-scoped slot, such as
     * button content. The icon has a null description because the text label beside it already
     * names the action, and the 8dp spacer keeps the two apart.
     */
    val buttonContent: @Composable RowScope.() -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Send,
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
        Spacer(Modifier.width(8.dp))
        Text(
            text = stringResource(ResourceIds.composerButtonLabel),
            style = AppTypography.titleTypography.copy(
                fontWeight = androidx.compose.ui.text.font.FontWeight.Bold,
                fontFamily = AppFontFamily
            )
        )
    }

    /**
     * A 18dp muted add-reaction icon described by composerSecondaryActionDescription.
     */
    val hintContent: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Outlined.AddReaction,
            contentDescription = stringResource(ResourceIds.composerSecondaryActionDescription),
            modifier = Modifier.size(18.dp),
            tint = AppColors.mutedText
        )
    }
}

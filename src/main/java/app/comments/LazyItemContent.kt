/*
 * Renders one comment group as a lazy-list item. It carries the list, the comment state, the URL
 * resolver, the current username and the action callbacks into GroupedCommentItemUpdate.
 */
package app.comments

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.session.RomUrlResolver
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel

private class LazyItemContent(
    private val items: List<Any>,
    private val state: RomViewModel.RomCommentsState,
    private val resolver: RomUrlResolver,
    private val currentUsername: String,
    private val onReplyRoot: (String) -> Unit,
    private val onEdit: (String) -> Unit,
    private val onDelete: (String) -> Unit,
    private val onPublish: (String) -> Unit,
    private val onFollowClick: (Int) -> Unit
) {
    @Composable
    fun LazyItemScope.invoke(index: Int) {
        // Every element of items must be a CommentGroup, or this cast throws ClassCastException.
        val group = items[index] as CommentGroup
        // Only deletingCommentIds is read from the comments state. The callbacks pass through
        // unchanged.
        GroupedCommentItemUpdate(
            group = group,
            deletingCommentIds = state.deletingCommentIds,
            resolver = resolver,
            currentUsername = currentUsername,
            onReplyRoot = onReplyRoot,
            onEdit = onEdit,
            onDelete = onDelete,
            onPublish = onPublish,
            onFollowClick = onFollowClick
        )
    }
}

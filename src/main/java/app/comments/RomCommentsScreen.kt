package app.comments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.session.RomUrlResolver
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel

/**
 * ROM [romId]'s comments (MainRoute.ROM_COMMENTS, from the ROM page): the feed, likes for the
 * signed-in user (sign-in through [onLoginClick] otherwise).
 */
@Composable
fun RomCommentsScreen(
    romId: String,
    viewModel: RomViewModel,
    baseGen: RomUrlResolver,
    onLoginClick: () -> Unit,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val state by viewModel.comments.collectAsStateWithLifecycle()
    LaunchedEffect(romId) { viewModel.loadRomComments(romId, refresh = true) }
    Column(modifier.fillMaxSize()) {
        Box(Modifier.weight(1f)) {
            RomCommentsFeed(
                state = state,
                listState = rememberLazyListState(),
                baseGen = baseGen,
                highlightedCommentId = null,
                onReplyClick = { },
                onLikeClick = { if (!viewModel.toggleCommentLike(it)) onLoginClick() },
                onEditClick = { },
                onDeleteClick = { },
                onUserClick = { if (it.userId.isNotBlank()) onUserClick(it.userId) },
                onLoadNextPage = { viewModel.loadRomComments(romId) },
            )
        }
    }
}

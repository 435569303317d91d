package app.comments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.preference.PreferenceManager
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.session.RomUrlResolver
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel

/**
 * ROM [romId]'s comments (MainRoute.ROM_COMMENTS, from the ROM page): the feed, likes for the
 * signed-in user and the composer under the feed (sign-in through [onLoginClick] otherwise); typing
 * waits for the conduct agreement, asked on the first touch of the field.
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
        if (viewModel.canComment()) {
            var body by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
            val preferences = PreferenceManager.getDefaultSharedPreferences(LocalContext.current)
            var conductAccepted by remember { mutableStateOf(isConductAccepted(preferences)) }
            var showConduct by rememberSaveable { mutableStateOf(false) }
            var focusRequestNonce by remember { mutableLongStateOf(0L) }
            if (showConduct) {
                CommentConductDialog(onDismiss = { showConduct = false }, onAccepted = {
                    setConductAccepted(preferences)
                    conductAccepted = true
                    showConduct = false
                    focusRequestNonce = System.currentTimeMillis()
                })
            }
            DiscussionComposer(
                body = body, animatedEntities = emptyList(), replyTarget = null, editTarget = null, canSaveEdit = false,
                isSending = state.isSending, statusText = state.error, inputEnabled = conductAccepted, focusRequestNonce = focusRequestNonce,
                onBodyChange = { body = it }, onInputBlocked = { showConduct = true }, onCancelReply = { }, onCancelEdit = { }, onStickerClick = { },
                onSend = { if (viewModel.postComment(romId, body.text, null)) body = TextFieldValue("") else onLoginClick() },
            )
        } else {
            LoggedOutCommentComposer(replyTarget = null, onCancelReply = { }, onLoginClick = onLoginClick)
        }
    }
}

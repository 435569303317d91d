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
            var showPicker by rememberSaveable { mutableStateOf(false) }
            // The picker's animated emoji and bubble colour; the text stays in body.
            var composer by remember { mutableStateOf(CommentComposerState()) }
            val edit = { change: CommentComposerState.() -> CommentComposerState -> composer.copy(body = body).change().let { composer = it; body = it.body } }
            if (showConduct) {
                CommentConductDialog(onDismiss = { showConduct = false }, onAccepted = {
                    setConductAccepted(preferences)
                    conductAccepted = true
                    showConduct = false
                    focusRequestNonce = System.currentTimeMillis()
                })
            }
            DiscussionComposer(
                body = body, animatedEntities = composer.animatedEntities, replyTarget = null, editTarget = null, canSaveEdit = false,
                isSending = state.isSending, statusText = state.error, inputEnabled = conductAccepted, focusRequestNonce = focusRequestNonce,
                onBodyChange = { text -> edit { updateBody(text) } }, onInputBlocked = { showConduct = true }, onCancelReply = { }, onCancelEdit = { }, onStickerClick = { showPicker = !showPicker },
                onSend = {
                    if (viewModel.postComment(romId, body.text, null, composer.copy(body = body).toJsonObject())) edit { CommentComposerState() } else onLoginClick()
                },
            )
            if (showPicker) {
                val media by viewModel.commentMedia.collectAsStateWithLifecycle()
                LaunchedEffect(Unit) { viewModel.loadCommentMedia() }
                RomEmojiStickerPickerOverlay(
                    enabled = conductAccepted && !state.isSending, mediaState = media,
                    onEmojiSelected = { emoji -> edit { insertEmoji(emoji) } },
                    onAnimatedEmojiSelected = { asset -> edit { insertSticker(asset) } },
                    // A sticker is a comment of its own.
                    onStickerSelected = { if (viewModel.postSticker(romId, it, null)) showPicker = false else onLoginClick() },
                    onLoadCollection = viewModel::loadCommentMediaCollection, onRetryCollections = viewModel::loadCommentMedia,
                    bubbleColor = composer.bubbleColorHex, onBubbleColorSelected = { hex -> edit { withBubbleColorHex(hex) } }, onBackspace = { edit { deleteLastWord() } },
                    premiumToolsLocked = false, onPremiumToolsLockedClick = { },
                )
            }
        } else {
            LoggedOutCommentComposer(replyTarget = null, onCancelReply = { }, onLoginClick = onLoginClick)
        }
    }
}

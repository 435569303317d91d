package app.comments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.input.TextFieldValue
import androidx.preference.PreferenceManager
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.cassette.isPremiumTier
import app.session.RomUrlResolver
import com.mellemex.uturn.app.mobile.feature.roms.RomListAction
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel

/**
 * ROM [romId]'s comments (MainRoute.ROM_COMMENTS, from the ROM page): the feed, likes for the
 * signed-in user and the composer under the feed (sign-in through [onLoginClick] otherwise), which
 * also answers a comment or rewrites the viewer's own; typing waits for the conduct agreement, asked on
 * the first touch of the field.
 */
@Composable
fun RomCommentsScreen(
    romId: String,
    viewModel: RomViewModel,
    baseGen: RomUrlResolver,
    onLoginClick: () -> Unit,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onRomClick: (String) -> Unit = {},
) {
    val state by viewModel.comments.collectAsStateWithLifecycle()
    LaunchedEffect(romId) { viewModel.loadRomComments(romId, refresh = true) }
    // The comment the composer answers, and the viewer's own comment it rewrites (one at a time).
    var replyTarget by remember { mutableStateOf<RomViewModel.RomCommentUiModel?>(null) }
    var editTarget by remember { mutableStateOf<RomViewModel.RomCommentUiModel?>(null) }
    Column(modifier.fillMaxSize()) {
        Box(Modifier.weight(1f)) {
            RomCommentsFeed(
                state = state,
                listState = rememberLazyListState(),
                baseGen = baseGen,
                highlightedCommentId = null,
                onReplyClick = { replyTarget = it; editTarget = null },
                onLikeClick = { if (!viewModel.toggleCommentLike(it)) onLoginClick() },
                onEditClick = { editTarget = it; replyTarget = null },
                onDeleteClick = { if (!viewModel.deleteComment(RomListAction.DeleteComment(it))) onLoginClick() },
                onUserClick = { if (it.userId.isNotBlank()) viewModel.openUserPreview(it.toCommentUi(baseGen), baseGen) },
                onLoadNextPage = { viewModel.loadRomComments(romId) },
            )
        }
        // A tapped author's preview sheet; its profile button opens the author's profile.
        val preview by viewModel.previewLikedRoms.collectAsStateWithLifecycle()
        val previewFollow by viewModel.previewFollow.collectAsStateWithLifecycle()
        preview.user?.let { user ->
            CommunityUserPreviewBottomSheet(
                user = user, followState = previewFollow, likedRoms = preview.items, isLoading = preview.isLoading,
                socialLinks = preview.socialLinks.toCommentModel(), onDismiss = viewModel::closeUserPreview,
                onProfileClick = { viewModel.closeUserPreview(); onUserClick(user.id) },
                onFollowClick = { if (!viewModel.followPreviewUser()) onLoginClick() },
                onRomClick = { viewModel.closeUserPreview(); onRomClick(it) },
            )
        }
        if (viewModel.canComment()) {
            var body by rememberSaveable(stateSaver = TextFieldValue.Saver) { mutableStateOf(TextFieldValue("")) }
            val preferences = PreferenceManager.getDefaultSharedPreferences(LocalContext.current)
            // The agreement, the dialog and the field's focus request, as the blocked field's request reads them.
            val conductState = remember { mutableStateOf<Boolean?>(isConductAccepted(preferences)) }
            val conductAccepted = conductState.value == true
            val showConduct = rememberSaveable { mutableStateOf(false) }
            val focusRequest = remember { mutableStateOf<Long?>(null) }
            val consent = remember { mutableStateOf<CommentsCommunityGuidelineConsent?>(null) }
            val view = LocalView.current
            val requestConduct = remember(view) { CommentConductAgreementRequest(view, conductState, showConduct, focusRequest, consent) }
            var showPicker by rememberSaveable { mutableStateOf(false) }
            // The picker's animated emoji and bubble colour; the text stays in body.
            var composer by remember { mutableStateOf(CommentComposerState()) }
            val edit = { change: CommentComposerState.() -> CommentComposerState -> composer.copy(body = body).change().let { composer = it; body = it.body } }
            // An edit starts from the comment as it stands.
            LaunchedEffect(editTarget) { editTarget?.let { target -> edit { CommentComposerState.fromComment(target) } } }
            if (showConduct.value) {
                CommentConductDialog(onDismiss = { showConduct.value = false }, onAccepted = {
                    setConductAccepted(preferences)
                    consent.value = CommentsCommunityGuidelineConsent(System.currentTimeMillis())
                    conductState.value = true
                    showConduct.value = false
                    requestConduct()
                })
            }
            DiscussionComposer(
                body = body, animatedEntities = composer.animatedEntities, replyTarget = replyTarget, editTarget = editTarget,
                canSaveEdit = editTarget?.let { body.text.trim() != it.body } == true,
                isSending = state.isSending, statusText = state.error, inputEnabled = conductAccepted, focusRequestNonce = focusRequest.value ?: 0L,
                onBodyChange = { text -> edit { updateBody(text) } }, onInputBlocked = requestConduct, onCancelReply = { replyTarget = null },
                onCancelEdit = { editTarget = null; edit { CommentComposerState() } }, onStickerClick = { showPicker = !showPicker },
                onSend = {
                    val contentData = composer.copy(body = body).toJsonObject()
                    val sent = editTarget?.let { viewModel.editComment(RomListAction.EditComment(it, body.text, contentData)) }
                        ?: viewModel.postComment(romId, body.text, replyTarget?.id, contentData)
                    if (sent) {
                        edit { CommentComposerState() }
                        replyTarget = null
                        editTarget = null
                    } else {
                        onLoginClick()
                    }
                },
            )
            if (showPicker) {
                val media by viewModel.commentMedia.collectAsStateWithLifecycle()
                val userGroup by viewModel.userGroup.collectAsStateWithLifecycle()
                LaunchedEffect(Unit) { viewModel.loadCommentMedia() }
                RomEmojiStickerPickerOverlay(
                    enabled = conductAccepted && !state.isSending, mediaState = media,
                    onEmojiSelected = { emoji -> edit { insertEmoji(emoji) } },
                    onAnimatedEmojiSelected = { asset -> edit { insertSticker(asset) } },
                    // A sticker is a comment of its own.
                    onStickerSelected = { if (viewModel.postSticker(romId, it, replyTarget?.id)) showPicker = false else onLoginClick() },
                    onLoadCollection = viewModel::loadCommentMediaCollection, onRetryCollections = viewModel::loadCommentMedia,
                    bubbleColor = composer.bubbleColorHex, onBubbleColorSelected = { hex -> edit { withBubbleColorHex(hex) } }, onBackspace = { edit { deleteLastWord() } },
                    premiumToolsLocked = !isPremiumTier(userGroup), onPremiumToolsLockedClick = { },
                )
            }
        } else {
            LoggedOutCommentComposer(replyTarget = replyTarget, onCancelReply = { replyTarget = null }, onLoginClick = onLoginClick)
        }
    }
}

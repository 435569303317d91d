/*
 * Renders a comment thread as a bottom-anchored chat list. RomCommentsFeed picks a spinner, an
 * empty message or the list from RomCommentsState. RomCommentsList groups the items, pages more in
 * as the user nears the far end, and draws one GroupedCommentItem per group. Each group shows one
 * avatar beside a stack of bubbles, and each bubble uses the comment's status and ownership to
 * decide which actions, status chip, rejection notice and parent preview to show. User actions go
 * up as callbacks with the tapped comment; the only local state is per-bubble expand flags and
 * highlight animations keyed by comment id.
 */
package app.comments

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Chat
import androidx.compose.material.icons.automirrored.filled.Reply
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentParentPreview
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentUiModel
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentsState
import app.session.RomUrlResolver as MediaUrlGenerator
import app.palette.AppColors
import app.palette.AppTypography
import app.palette.TypographyDefaults
import app.community.ui.accessibleButton
import app.community.ui.accessibleGroup
import app.community.ui.accessibleLabel
import app.community.ui.accessibleLoading
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun RomCommentsFeed(
    state: RomCommentsState,
    listState: LazyListState,
    baseGen: MediaUrlGenerator,
    highlightedCommentId: String?,
    onReplyClick: (RomCommentUiModel) -> Unit,
    onLikeClick: (RomCommentUiModel) -> Unit,
    onEditClick: (RomCommentUiModel) -> Unit,
    onDeleteClick: (RomCommentUiModel) -> Unit,
    onUserClick: (RomCommentUiModel) -> Unit,
    onLoadNextPage: () -> Unit,
) {
    // The full-screen spinner replaces the content only while nothing has loaded yet; once items
    // exist, later page loads use the inline indicator inside the list instead.
    if (state.items.isEmpty() && state.isLoading) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .accessibleLoading(stringResource(R.string.comments_loading)),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                color = AppColors.ColorPrimary,
            )
        }
    } else if (state.items.isEmpty()) {
        // Reached when there are no items and no load is running.
        EmptyCommentsState(Modifier.fillMaxSize().padding(16.dp))
    } else {
        RomCommentsList(
            state = state,
            listState = listState,
            baseGen = baseGen,
            highlightedCommentId = highlightedCommentId,
            onReplyClick = onReplyClick,
            onLikeClick = onLikeClick,
            onEditClick = onEditClick,
            onDeleteClick = onDeleteClick,
            onUserClick = onUserClick,
            onLoadNextPage = onLoadNextPage,
        )
    }
}

/**
 * Only reached with a non-empty items list, so grouping and the paging check always have at least
 * one item to work with.
 */
@Composable
private fun RomCommentsList(
    state: RomCommentsState,
    listState: LazyListState,
    baseGen: MediaUrlGenerator,
    highlightedCommentId: String?,
    onReplyClick: (RomCommentUiModel) -> Unit,
    onLikeClick: (RomCommentUiModel) -> Unit,
    onEditClick: (RomCommentUiModel) -> Unit,
    onDeleteClick: (RomCommentUiModel) -> Unit,
    onUserClick: (RomCommentUiModel) -> Unit,
    onLoadNextPage: () -> Unit,
) {
    // Grouping reruns only when state.items changes, not on recompositions caused by loading or
    // deleting flags.
    val groupedItems = remember(state.items) { state.items.groupComments() }
    // Holding the latest callback lets the effect below call it without restarting each time the
    // caller passes a new lambda.
    val currentOnLoadNextPage by rememberUpdatedState(onLoadNextPage)
    // Requests the next page once the last visible group is within two of the end.
    LaunchedEffect(listState, groupedItems.size, state.canLoadMore, state.isLoading, state.nextCursor) {
        // The effect restarts when the group count, paging flags or cursor change, so the flow
        // reads fresh values. The emitted pair includes nextCursor so that distinctUntilChanged
        // lets a second true through after a page arrives with a new cursor, even if the trigger
        // condition never became false in between.
        snapshotFlow {
            // With nothing laid out the index is -1. Example: 10 groups give lastIndex 9, so
            // loading starts once index 7 or higher is visible; with a single group the threshold
            // is -2, so even -1 passes.
            val lastVisibleIndex = listState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            (state.items.isNotEmpty() &&
                state.canLoadMore &&
                !state.isLoading &&
                lastVisibleIndex >= groupedItems.lastIndex - 2) to state.nextCursor
        }.distinctUntilChanged().collect { (shouldLoadMore, _) ->
            if (shouldLoadMore) {
                // Runs once per change of the pair to a true flag, not on every scroll frame.
                currentOnLoadNextPage()
            }
        }
    }

    // reverseLayout puts index 0 at the bottom edge, so higher indices, including the paging
    // trigger zone, lie toward the top.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(16.dp),
        reverseLayout = true,
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        // Keying by group key lets scroll position and per-bubble remembered state follow a group
        // when new pages are inserted.
        items(
            items = groupedItems,
            key = { it.key },
        ) { group ->
            GroupedCommentItem(
                group = group,
                deletingIds = state.deletingIds,
                baseGen = baseGen,
                highlightedCommentId = highlightedCommentId,
                onReplyClick = onReplyClick,
                onLikeClick = onLikeClick,
                onEditClick = onEditClick,
                onDeleteClick = onDeleteClick,
                onUserClick = onUserClick,
            )
        }

        // Added after the groups, so with the reversed layout this indicator appears at the top,
        // where the next page arrives; it has no key.
        if (state.isLoading) {
            item { CircularProgressIndicator(modifier = Modifier.padding(8.dp)) }
        }
    }
}

@Composable
internal fun GroupedCommentItem(
    group: CommentGroup,
    deletingIds: Set<String>,
    baseGen: MediaUrlGenerator,
    highlightedCommentId: String?,
    onReplyClick: (RomCommentUiModel) -> Unit,
    onLikeClick: (RomCommentUiModel) -> Unit,
    onEditClick: (RomCommentUiModel) -> Unit,
    onDeleteClick: (RomCommentUiModel) -> Unit,
    onUserClick: (RomCommentUiModel) -> Unit,
) {
    // Only RomCommentUiModel entries of the group are drawn; first() below throws on an empty
    // list, so each group must contain at least one comment.
    val comments = remember(group.items) { group.items.filterIsInstance<RomCommentUiModel>() }
    val firstComment = comments.first()
    // The group's first comment supplies the avatar, name and verified styling for every bubble in
    // the group.
    val isVerifiedAuthor = CommentUtils.isVerifiedRole(firstComment.authorRole)

    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        val avatarPath = firstComment.avatarPath
        // The avatar is tappable only when the first comment has a non-blank userId; passing null
        // makes CommentAvatar add no click handling.
        CommentAvatar(
            avatarUrl = if (avatarPath != null) baseGen.resolve(avatarPath) else null,
            title = firstComment.userTitle,
            isHighlighted = isVerifiedAuthor,
            size = 34.dp,
            onClick = if (firstComment.userId.isBlank()) null else {
                { onUserClick(firstComment) }
            },
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .wrapContentWidth(Alignment.Start),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            // Only the first bubble shows the author name and only the last draws the tail. In a
            // group of three, bubble 0 gets the name, bubble 2 the tail, and bubble 1 neither.
            comments.forEachIndexed { index, item ->
                GroupedCommentBubble(
                    item = item,
                    isFirstInGroup = index == 0,
                    showTail = index == comments.lastIndex,
                    isVerifiedAuthor = isVerifiedAuthor,
                    isHighlighted = item.id == highlightedCommentId,
                    onReplyClick = { onReplyClick(item) },
                    onLikeClick = { onLikeClick(item) },
                    onEditClick = { onEditClick(item) },
                    onDeleteClick = { onDeleteClick(item) },
                    isDeleting = deletingIds.contains(item.id),
                )
            }
        }
    }
}

/**
 * The caller has already bound every action to this item, so the callbacks here take no arguments.
 */
@Composable
private fun GroupedCommentBubble(
    item: RomCommentUiModel,
    isFirstInGroup: Boolean,
    showTail: Boolean,
    isVerifiedAuthor: Boolean,
    isHighlighted: Boolean,
    onReplyClick: () -> Unit,
    onLikeClick: () -> Unit,
    onEditClick: () -> Unit,
    onDeleteClick: () -> Unit,
    isDeleting: Boolean,
) {
    // Keyed by id so the expand flag and animation values reset if this slot starts showing
    // another comment.
    var expanded by remember(item.id) { mutableStateOf(false) }
    // Starting values match the highlight's start pose, so a bubble that is highlighted on first
    // composition does not flash at full opacity and size before the effect runs.
    val bubbleAlpha = remember(item.id) { Animatable(if (isHighlighted) 0.55f else 1f) }
    val bubbleScale = remember(item.id) { Animatable(if (isHighlighted) 0.96f else 1f) }
    // Only text comments longer than 160 characters get the expand toggle. A 200-character text
    // body qualifies; a 200-character body of another content type does not.
    val isLongText = item.contentType == "text" && item.body.length > 160
    val isPending = item.status == "pending"
    val isRejected = item.status == "rejected"
    // Both published and approved count as public. Any other status string, such as pending,
    // rejected or blank, hides the like button and reply icon.
    val isPublished = item.status == "published" || item.status == "approved"
    // Editing is limited to the viewer's own text comments that are still pending or were
    // rejected.
    val canManage = (isPending || isRejected) && item.isOwnedByViewer && item.contentType == "text"
    // A custom bubble colour applies only to text comments; a null result falls through to the
    // card colour below.
    val textColor = remember(item.bubbleColor, item.contentType) {
        if (item.contentType == "text") CommentColors.parseBubbleColor(item.bubbleColor) else null
    }
    // Example: a text comment with a parsed colour targets that colour at 0.98 alpha when
    // highlighted and 0.88 otherwise. Without one, it targets the card colour at 0.96 or 0.82.
    // Changes cross-fade over 220 ms.
    val containerColor by animateColorAsState(
        targetValue = when {
            textColor != null -> textColor.copy(alpha = if (isHighlighted) 0.98f else 0.88f)
            isHighlighted -> AppColors.ColorCard.copy(alpha = 0.96f)
            else -> AppColors.ColorCard.copy(alpha = 0.82f)
        },
        animationSpec = tween(220),
        label = "groupedCommentHighlightContainer",
    )

    // A highlighted comment starts dimmed and slightly shrunken, then settles back.
    LaunchedEffect(isHighlighted, item.id) {
        // Each run is cancelled and restarted when the highlight or id changes. The else branch
        // resets a bubble left part-way through the animation once its highlight is removed.
        if (isHighlighted) {
            bubbleAlpha.snapTo(0.55f)
            bubbleScale.snapTo(0.96f)
            // Alpha and scale animate in separate effects because animateTo suspends; in one
            // coroutine the scale animation would wait for the fade to finish.
            bubbleAlpha.animateTo(1f, tween(durationMillis = 520, easing = LinearOutSlowInEasing))
        } else if (bubbleAlpha.value < 1f) {
            bubbleAlpha.snapTo(1f)
        }
    }
    LaunchedEffect(isHighlighted, item.id) {
        if (isHighlighted) {
            // Scale settles in 420 ms, a little before the 520 ms alpha fade ends.
            bubbleScale.animateTo(1f, tween(durationMillis = 420, easing = LinearOutSlowInEasing))
        } else if (bubbleScale.value < 1f) {
            bubbleScale.snapTo(1f)
        }
    }

    Box(
        modifier = Modifier.widthIn(max = 360.dp),
        contentAlignment = Alignment.BottomStart,
    ) {
        Card(
            modifier = Modifier
                .widthIn(max = 360.dp)
                .graphicsLayer {
                    // Reading the Animatable values inside the layer block updates only the
                    // drawing layer on each frame instead of recomposing the card.
                    alpha = bubbleAlpha.value
                    scaleX = bubbleScale.value
                    scaleY = bubbleScale.value
                    // The pivot sits at the bottom-left corner, where the tail attaches, so
                    // shrinking and growing stay anchored there.
                    transformOrigin = TransformOrigin(0f, 1f)
                },
            shape = RoundedCornerShape(10.dp),
            colors = CardDefaults.cardColors(containerColor = containerColor),
        ) {
            Column(
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 9.dp),
                verticalArrangement = Arrangement.spacedBy(7.dp),
            ) {
                // Follow-up bubbles from another user skip the header row entirely. The viewer's
                // own bubbles keep it so the delete icon is present on each of them.
                if (isFirstInGroup || item.isOwnedByViewer) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        if (isFirstInGroup) {
                            CommentBubbleAuthorName(item.userTitle, isVerifiedAuthor)
                        }
                        // The spacer keeps the delete icon at the right edge even when no name is
                        // shown.
                        Spacer(Modifier.weight(1f))
                        if (item.isOwnedByViewer) {
                            // Disabled while this comment's id is in deletingIds, which also dims
                            // the icon.
                            CommentDeleteIconAction(!isDeleting, onClick = onDeleteClick)
                        }
                    }
                }
                item.parentPreview?.let { ParentPreviewCard(it) }
                // Shares the expanded flag with the show more/less action below, so either one
                // toggles the same state.
                CommentBubbleBody(item, expanded, false, isLongText) { expanded = !expanded }
                if (isRejected) {
                    RejectedCommentNotice(item.rejectionReason)
                }
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The in-row reply action is turned off here because a reply icon is placed
                    // after the timestamp instead.
                    CommentCardActions(
                        item = item,
                        isPublished = isPublished,
                        canManage = canManage,
                        isLongText = isLongText,
                        isExpanded = expanded,
                        onLikeClick = onLikeClick,
                        onEditClick = onEditClick,
                        onReplyClick = onReplyClick,
                        onToggleExpand = { expanded = !expanded },
                        modifier = Modifier.weight(1f),
                        showReplyAction = false,
                    )
                    Text(
                        text = CommentFormat.formatTime(item.createdAt),
                        color = AppColors.ColorDark,
                        maxLines = 1,
                        style = AppTypography.labelSmall.copy(fontFamily = TypographyDefaults.largeStyles),
                    )
                    if (isPublished) {
                        CommentReplyIconAction(onClick = onReplyClick)
                    }
                }
            }
        }
        // The tail is aligned to the Box, not the Card. It uses the animated container colour, so
        // it changes colour with the bubble, but it sits outside the card's alpha and scale layer.
        if (showTail) {
            CommentBubbleTail(
                containerColor,
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(bottom = 1.dp)
                    .size(width = 14.dp, height = 16.dp),
            )
        }
    }
}

@Composable
private fun CommentBubbleAuthorName(name: String, highlighted: Boolean) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Verified authors get a badge and the same amber colour on their name.
        if (highlighted) {
            Icon(
                painter = painterResource(R.drawable.ic_verified_badge),
                contentDescription = stringResource(R.string.comment_author_verified),
                modifier = Modifier.size(15.dp),
                tint = Color(0xFFFFBB00),
            )
        }
        Text(
            text = name,
            color = if (highlighted) Color(0xFFFFBB00) else AppColors.ColorPrimary,
            fontWeight = FontWeight.Bold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.labelLarge.copy(fontFamily = TypographyDefaults.largeStyles),
        )
    }
}

@Composable
private fun CommentBubbleTail(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        // Example for the 14 by 16 dp tail: the points are (0,0), (14,16) and (0,11.52), a wedge
        // whose tip reaches the bottom-right corner of the tail box.
        val path = Path().apply {
            moveTo(0f, 0f)
            lineTo(size.width, size.height)
            lineTo(0f, size.height * 0.72f)
            close()
        }
        drawPath(path, color)
    }
}

@Composable
private fun EmptyCommentsState(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .padding(24.dp)
            .accessibleGroup(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // The icon is decorative; the two texts carry the message.
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Chat,
            contentDescription = null,
            modifier = Modifier.size(38.dp),
            tint = AppColors.ColorPrimary,
        )
        Text(
            text = stringResource(R.string.comments_empty_title),
            color = AppColors.ColorSurface,
            style = AppTypography.titleMedium.copy(fontFamily = TypographyDefaults.largeStyles),
        )
        Text(
            text = stringResource(R.string.comments_empty_subtitle),
            color = AppColors.ColorNeutral,
            style = AppTypography.bodyMedium.copy(fontFamily = TypographyDefaults.largeStyles),
        )
    }
}

/**
 * Callbacks are nullable so a caller can leave an action out; the only call here passes all three.
 */
@Composable
private fun CommentCardActions(
    item: RomCommentUiModel,
    isPublished: Boolean,
    canManage: Boolean,
    isLongText: Boolean,
    isExpanded: Boolean,
    onLikeClick: (() -> Unit)?,
    onEditClick: (() -> Unit)?,
    onReplyClick: (() -> Unit)?,
    onToggleExpand: () -> Unit,
    modifier: Modifier = Modifier,
    showReplyAction: Boolean = true,
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Likes are offered only on public comments and only when a handler is given.
        if (isPublished && onLikeClick != null) {
            CommentLikeAction(item = item, onClick = onLikeClick)
        }

        // Non-public comments show their status instead of a like button.
        if (!isPublished) {
            CommentStatusChip(item.status)
        }

        if (canManage && onEditClick != null) {
            CommentTextAction(
                label = stringResource(R.string.comment_action_edit),
                onClick = onEditClick,
                icon = {
                    Icon(
                        imageVector = Icons.Filled.Edit,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = AppColors.ColorDark,
                    )
                },
            )
        }

        // Pushes reply and show more/less to the end of the row.
        Spacer(Modifier.weight(1f))

        if (showReplyAction && onReplyClick != null && isPublished) {
            CommentTextAction(
                label = stringResource(R.string.comment_action_reply),
                onClick = onReplyClick,
                icon = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.Reply,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = AppColors.ColorDark,
                    )
                },
            )
        }

        // The label follows the shared expanded flag, and the toggle itself updates state owned by
        // the bubble.
        if (isLongText) {
            CommentTextAction(
                label = stringResource(
                    if (isExpanded) R.string.comment_action_show_less else R.string.comment_action_show_more
                ),
                onClick = onToggleExpand,
            )
        }
    }
}

@Composable
private fun CommentTextAction(
    label: String,
    onClick: () -> Unit,
    icon: @Composable (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .accessibleButton()
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The optional icon comes before the label.
        icon?.invoke()
        Text(
            text = label,
            color = AppColors.ColorDark,
            fontFamily = TypographyDefaults.largeStyles,
            style = AppTypography.labelSmall.copy(fontFamily = TypographyDefaults.largeStyles),
        )
    }
}

@Composable
private fun CommentStatusChip(status: String) {
    // A blank status is shown as approved. Any status other than rejected or pending also falls
    // into the approved colour and label.
    val normalized = status.ifBlank { "approved" }
    val color = when (normalized) {
        "rejected" -> Color(0xFFFFB4AB)
        "pending" -> AppColors.ColorWarningBright
        else -> AppColors.ColorDark
    }
    val text = when (normalized) {
        "rejected" -> stringResource(R.string.comment_status_rejected)
        "pending" -> stringResource(R.string.comment_status_pending)
        else -> stringResource(R.string.comment_status_approved)
    }
    // The 999 dp corner radius is larger than half of any chip height, which gives a pill shape.
    // Fill and border use the status colour at 10% and 28% alpha.
    Box(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(color.copy(alpha = 0.1f))
            .border(1.dp, color.copy(alpha = 0.28f), RoundedCornerShape(999.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp),
    ) {
        Text(
            text = text,
            color = color,
            style = AppTypography.labelSmall.copy(fontFamily = TypographyDefaults.largeStyles),
        )
    }
}

@Composable
private fun CommentDeleteIconAction(
    enabled: Boolean,
    onClick: () -> Unit,
) {
    val deleteContentDescription = stringResource(R.string.comment_action_delete)

    // With enabled false the Box ignores taps; the icon alpha below shows the disabled state.
    Box(
        modifier = Modifier
            .accessibleButton()
            .accessibleLabel(deleteContentDescription)
            .clip(RoundedCornerShape(8.dp))
            .clickable(
                enabled = enabled,
                onClick = onClick,
            ),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.Filled.Delete,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.ColorDark.copy(
                alpha = if (enabled) 1f else 0.45f,
            ),
        )
    }
}

@Composable
private fun CommentLikeAction(item: RomCommentUiModel, onClick: () -> Unit) {
    // The spoken label names the action a tap will perform, unlike or like, based on the current
    // liked state.
    val likeContentDescription = stringResource(
        if (item.isLikedByViewer) R.string.comment_action_unlike else R.string.comment_action_like
    )

    // The 48 dp minimum width and height give a larger touch area than the 14 dp icon, and the 72
    // dp cap with ellipsis keeps long counts from widening the row.
    Row(
        modifier = Modifier
            .widthIn(min = 48.dp, max = 72.dp)
            .heightIn(min = 48.dp)
            .accessibleLabel(likeContentDescription)
            .clip(RoundedCornerShape(6.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(2.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = if (item.isLikedByViewer) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = null,
            modifier = Modifier.size(14.dp),
            tint = if (item.isLikedByViewer) Color(0xFFFF6B8A) else AppColors.ColorDark,
        )
        Text(
            text = item.likeCount.toString(),
            color = AppColors.ColorDark,
            fontFamily = TypographyDefaults.largeStyles,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTypography.labelSmall.copy(fontFamily = TypographyDefaults.largeStyles),
        )
    }
}

@Composable
private fun CommentReplyIconAction(onClick: () -> Unit) {
    val replyContentDescription = stringResource(R.string.comment_action_reply)

    Box(
        modifier = Modifier
            .accessibleButton()
            .accessibleLabel(replyContentDescription)
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.Reply,
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppColors.ColorDark,
        )
    }
}

@Composable
fun ParentPreviewCard(
    preview: RomCommentParentPreview,
) {
    var expanded by remember(preview.id) { mutableStateOf(false) }
    // Deleted status is matched without regard to case, unlike the exact matches used for bubble
    // statuses.
    val isDeleted = preview.status.equals("deleted", ignoreCase = true)
    val deletedLabel = stringResource(R.string.comment_parent_deleted)
    val stickerLabel = stringResource(R.string.comment_parent_sticker)
    val emptyBodyLabel = stringResource(R.string.comment_parent_empty)

    // Order matters: a deleted parent shows the deleted label even if a body remains, a sticker
    // shows the sticker label, and a blank body falls back to the empty label.
    val label = when {
        isDeleted -> deletedLabel
        preview.contentType == "sticker" -> stickerLabel
        preview.body.isNotBlank() -> preview.body
        else -> emptyBodyLabel
    }
    // Long text previews collapse to a single line and toggle on tap.
    val isLongText = !isDeleted && preview.contentType == "text" && label.length > 120
    // Only long previews get a click handler. It comes before padding, so the whole padded card
    // responds to taps.
    val toggleModifier = if (isLongText) {
        Modifier.clickable { expanded = !expanded }
    } else {
        Modifier
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.ColorCard.copy(alpha = 0.45f))
            .border(1.dp, AppColors.ColorBorder.copy(alpha = 0.35f), RoundedCornerShape(8.dp))
            .then(toggleModifier)
            .padding(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // A thin accent bar on the left, at least 34 dp tall, marks the block as a quote.
        Box(
            modifier = Modifier
                .width(3.dp)
                .heightIn(min = 34.dp)
                .clip(RoundedCornerShape(999.dp))
                .background(AppColors.ColorPrimary),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(3.dp),
        ) {
            Text(
                text = preview.authorName,
                color = AppColors.ColorPrimary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = AppTypography.labelSmall.copy(fontFamily = TypographyDefaults.largeStyles),
            )
            // Collapsed long previews show one line with an ellipsis; otherwise the line count is
            // unlimited.
            Text(
                text = label,
                color = AppColors.ColorNeutral,
                overflow = TextOverflow.Ellipsis,
                maxLines = if (!expanded && isLongText) 1 else Int.MAX_VALUE,
                style = AppTypography.bodySmall.copy(fontFamily = TypographyDefaults.largeStyles),
            )
            // This is only a hint; the tap is handled by the whole card.
            if (isLongText) {
                Text(
                    text = stringResource(
                        if (expanded) R.string.comment_parent_show_less else R.string.comment_parent_show_more
                    ),
                    color = AppColors.ColorDark,
                    style = AppTypography.labelSmall.copy(fontFamily = TypographyDefaults.largeStyles),
                )
            }
        }
    }
}

@Composable
internal fun RejectedCommentNotice(reason: String) {
    // CommentFormat maps the reason string to a string resource.
    Text(
        text = stringResource(CommentFormat.rejectionReasonRes(reason)),
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFFFFB4AB).copy(alpha = 0.1f))
            .border(1.dp, Color(0xFFFFB4AB).copy(alpha = 0.28f), RoundedCornerShape(8.dp))
            .padding(horizontal = 10.dp, vertical = 8.dp),
        color = Color(0xFFFFB4AB),
        style = AppTypography.bodySmall.copy(fontFamily = TypographyDefaults.largeStyles),
    )
}

@Composable
fun CommentAvatar(
    avatarUrl: String?,
    title: String,
    isHighlighted: Boolean,
    size: Dp = 42.dp,
    onClick: (() -> Unit)? = null,
) {
    val highlightColor = Color(0xFFFFC857)
    // Button semantics, the title as label and the tap handler are added only when a click handler
    // is given, and they are applied before size and clip.
    val clickableModifier = if (onClick != null) {
        Modifier
            .accessibleButton()
            .accessibleLabel(title)
            .clickable(onClick = onClick)
    } else {
        Modifier
    }

    Box(
        modifier = Modifier
            .then(clickableModifier)
            .size(size)
            .clip(CircleShape)
            .background(
                Brush.verticalGradient(listOf(Color(0xFF2D4548), Color(0xFF111820))),
            )
            .border(
                if (isHighlighted) 1.5.dp else 1.dp,
                if (isHighlighted) highlightColor.copy(alpha = 0.82f) else AppColors.ColorBorder,
                shape = CircleShape,
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The gradient and border behind the image remain visible while it loads.
        if (avatarUrl != null) {
            AsyncImage(
                model = avatarUrl,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The fallback is the first character of the title. An empty title, or one starting
            // with a space such as " Ann", gives a blank initial, which is shown as U.
            val initial = title.take(1)
            Text(
                text = if (initial.isBlank()) "U" else initial,
                color = AppColors.ColorSurface,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

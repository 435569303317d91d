/*
 * Shows a preview of comments for one ROM: a header, then a spinner, an empty-state text or a
 * horizontal rail of comment cards, and a see-all button at the end. RomCommentsPreviewSection
 * reads the view model's comments state and asks it to load comments whenever romId changes, then
 * hands each item to RomCommentPreviewRailCard. Nothing is navigated here. Card taps report the
 * comment id, avatar taps report the user id and the button calls onSeeAll, all through the
 * caller's callbacks.
 */
package app.comments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentUiModel
import app.session.RomUrlResolver
import app.palette.AppColors
import app.palette.appFontFamily
import app.palette.appTypography
import app.headers.SectionHeader
import app.buttons.AccentTextButton
import app.community.ui.accessibleGroup
import app.community.ui.accessibleLoading
import com.mellemex.uturn.app.R

/**
 * Draws one fixed-size 238 by 168 dp card for a comment. It has an avatar and name row, an
 * optional parent preview, the body and, for rejected comments, a notice. The whole card is
 * clickable through onClick, and the avatar has its own click target.
 */
@Composable
fun RomCommentPreviewRailCard(
    comment: RomCommentUiModel,
    romUrlResolver: RomUrlResolver,
    onClick: () -> Unit,
    onUserClick: (String) -> Unit,
) {
    // The result of CommentUtils.isVerifiedRole for the comment's userGroup only sets the avatar's
    // isHighlighted flag.
    val isPremium = CommentUtils.isVerifiedRole(comment.userGroup)
    Card(
        modifier = Modifier
            .width(238.dp)
            .height(168.dp)
            .clickable(onClick = onClick),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(
            containerColor = AppColors.primaryBlue.copy(alpha = 0.82f)
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                CommentAvatar(
                    avatarUrl = comment.avatarUrl?.let(romUrlResolver::resolveRomUrl),
                    title = comment.userTitle,
                    isHighlighted = isPremium,
                    size = 30.dp,
                    // Blank user ids leave the avatar without a click action
                    onClick = comment.userId.takeIf(String::isNotBlank)?.let { userId ->
                        { onUserClick(userId) }
                    },
                )
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = comment.userTitle,
                        color = AppColors.primaryText,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = appTypography.title.copy(fontFamily = appFontFamily),
                    )
                    Text(
                        text = formatCommentDate(comment.createdAt),
                        color = AppColors.captionText,
                        maxLines = 1,
                        style = appTypography.caption.copy(fontFamily = appFontFamily),
                    )
                }
            }
            // Weight 1 lets this column take whatever height the header row leaves inside the
            // fixed card height.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                comment.parentPreview?.let { ParentPreviewCard(it) }
                // The fourth argument is true only for text comments longer than 160 characters.
                // For example, a 200-character text body passes true, while a 200-character body
                // of another content type, or a 160-character text body, passes false. The click
                // lambda is empty, so taps here fall through to nothing beyond the card's own
                // handler.
                CommentBubbleBody(comment, false, true, comment.contentType == "text" && comment.body.length > 160, {})
                // Only the exact status "rejected" adds the notice; any other status shows the
                // body alone.
                if (comment.status == "rejected") {
                    RejectedCommentNotice(comment.rejectionReason)
                }
            }
        }
    }
}

/**
 * Drives loading and chooses between the loading, empty and list states. The caller supplies all
 * navigation through the callback parameters.
 */
@Composable
fun RomCommentsPreviewSection(
    romId: String,
    viewModel: RomViewModel,
    romUrlResolver: RomUrlResolver,
    onSeeAll: () -> Unit,
    onCommentClick: (String) -> Unit,
    onUserClick: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The state stops being collected while the lifecycle is below STARTED, so updates are not
    // observed in the background.
    val commentsState by viewModel.comments.collectAsStateWithLifecycle()
    // Keyed on romId, this runs once per ROM rather than on every recomposition. If romId changes,
    // the running load call is cancelled and a new one starts with refresh = true.
    LaunchedEffect(romId) {
        viewModel.loadRomComments(romId, refresh = true)
    }
    Column(
        modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
    ) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.fillMaxWidth()) {
                SectionHeader(
                    title = stringResource(R.string.comments_title),
                    showAction = false,
                    onActionClick = {},
                    color = AppColors.secondaryText,
                )
            }
        }
        when {
            // Loading is checked first, so any items already present are hidden behind the spinner
            // until loading ends.
            commentsState.isLoading -> {
                // The 168 dp height matches the rail, so the section keeps the same height when
                // loading switches to the list.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(168.dp)
                        .accessibleLoading(stringResource(R.string.comments_loading)),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp),
                        color = AppColors.secondaryText,
                        strokeWidth = 2.dp,
                    )
                }
            }
            // The empty text appears only when loading has finished and no items are left.
            commentsState.items.isEmpty() -> Text(
                stringResource(R.string.comments_empty),
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp).accessibleGroup(),
                color = AppColors.hintText,
                style = appTypography.body.copy(fontFamily = appFontFamily)
            )
            else -> LazyRow(
                modifier = Modifier.fillMaxWidth().height(168.dp),
                contentPadding = PaddingValues(8.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Item keys come from comment ids, so ids must be unique within the list, because
                // LazyRow rejects duplicate keys. The keys also let each card keep its position
                // when the list changes.
                items(
                    items = commentsState.items,
                    key = { it.id },
                ) { comment ->
                    RomCommentPreviewRailCard(
                        comment = comment,
                        romUrlResolver = romUrlResolver,
                        onClick = { onCommentClick(comment.id) },
                        onUserClick = onUserClick,
                    )
                }
            }
        }
        // The see-all button is shown in every state, including loading and empty.
        Box(Modifier.fillMaxWidth().padding(horizontal = 8.dp)) {
            AccentTextButton(
                color = AppColors.secondaryText,
                onClick = onSeeAll,
                content = {
                    Text(stringResource(R.string.see_all))
                },
            )
        }
    }
}

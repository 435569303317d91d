package app.comments

import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.session.RomUrlResolver
import coil.compose.AsyncImage
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentMediaAsset

/**
 * What LazyItemContent and LazyListItemContent call under their own names: the grouped comment
 * row with id handlers, and a collection's hero sticker with its URL.
 */

/**
 * The feed's grouped row ([GroupedCommentItem]) with handlers taking comment ids. The row has no
 * publish or follow control, so [onPublish] and [onFollowClick] are not reached from it.
 */
@Composable
fun GroupedCommentItemUpdate(
    group: CommentGroup,
    deletingCommentIds: Set<String>,
    resolver: RomUrlResolver,
    currentUsername: String,
    onReplyRoot: (String) -> Unit,
    onEdit: (String) -> Unit,
    onDelete: (String) -> Unit,
    onPublish: (String) -> Unit,
    onFollowClick: (Int) -> Unit,
) {
    GroupedCommentItem(
        group = group,
        deletingIds = deletingCommentIds,
        baseGen = resolver,
        highlightedCommentId = null,
        onReplyClick = { onReplyRoot(it.id) },
        onLikeClick = {},
        onEditClick = { onEdit(it.id) },
        onDeleteClick = { onDelete(it.id) },
        onUserClick = {},
    )
}

/** A sticker's picture URL at the picker's sticker size; devices below API 28 get the still variant. */
fun resolveAssetSource(asset: RomCommentMediaAsset): String = asset.buildStickerUrl(160, Build.VERSION.SDK_INT < Build.VERSION_CODES.P)

/** Draws [source] from [model] through the picker's image loader. */
@Composable
fun StickerImage(source: RomCommentMediaAsset, model: String, modifier: Modifier = Modifier) {
    AsyncImage(
        model = model,
        contentDescription = source.fallbackText,
        imageLoader = PickerImageLoader.get(LocalContext.current),
        modifier = modifier,
        contentScale = ContentScale.Fit,
    )
}

package app.comments

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import app.palette.AppColors
import com.mellemex.uturn.app.R
import com.mellemex.uturn.app.mobile.feature.roms.RomViewModel.RomCommentUiModel

/** The comments feed's author roles: a premium group's member is shown as verified. */
object CommentUtils {
    fun isVerifiedRole(role: String?): Boolean = isPremiumTag(role)
}

/** A text comment's bubble colour: one of [colorLabels] by its hex, else none. */
object CommentColors {
    fun parseBubbleColor(hex: String?): Color? = colorLabels.firstOrNull { it.hex == hex }?.color
}

/** The comments feed's times and rejection reasons (CommentDateFormatKt). */
object CommentFormat {
    fun formatTime(raw: String): String = formatShortTime(raw)

    fun rejectionReasonRes(reason: String?): Int = toReportReasonRes(reason)
}

/**
 * A comment's body in its bubble: a sticker comment's sticker (its text where it can't be drawn; a sticker without
 * its pack shows a sticker's label), or the text (cut to 160 characters until [expanded]) with each animated emoji
 * in its place.
 */
@Composable
fun CommentBubbleBody(item: RomCommentUiModel, expanded: Boolean, compact: Boolean, isLongText: Boolean, onToggleExpand: () -> Unit) {
    val sticker = if (item.contentType == "sticker") parseSticker(item.contentData) else null
    val stickerUrl = sticker?.assetUrl
    if (sticker != null && stickerUrl != null) {
        AxLottieSticker(stickerUrl, sticker.assetId.orEmpty(), if (sticker.isEmoji) 64 else 160, fallbackText = item.body, modifier = Modifier.size(if (compact) 64.dp else 120.dp))
        return
    }
    val text = when {
        item.contentType == "sticker" -> stringResource(R.string.comment_parent_sticker)
        isLongText && !expanded -> item.body.take(160) + "…"
        else -> item.body
    }
    // The emoji that lie wholly in the shown text, in order; one overlapping an earlier one stays text.
    val shownLength = if (isLongText && !expanded) 160 else text.length
    val emoji = parseEntities(item.contentData).filter { it.offset + it.length <= shownLength }.sortedBy { it.offset }
    val body = buildAnnotatedString {
        var at = 0
        emoji.forEachIndexed { index, entity ->
            if (entity.offset < at) return@forEachIndexed
            append(text.substring(at, entity.offset))
            appendInlineContent("$index", text.substring(entity.offset, entity.offset + entity.length))
            at = entity.offset + entity.length
        }
        append(text.substring(at))
    }
    Text(
        body,
        modifier = if (isLongText) Modifier.clickable(onClick = onToggleExpand) else Modifier,
        color = AppColors.white,
        maxLines = if (compact) 2 else Int.MAX_VALUE,
        inlineContent = emoji.withIndex().associate { (index, entity) ->
            "$index" to InlineTextContent(Placeholder(1.3.em, 1.3.em, PlaceholderVerticalAlign.TextCenter)) { symbol ->
                InlineEmojiFrame(entity.assetUrl, entity.assetId, 64, symbol, index, Modifier.fillMaxSize())
            }
        },
    )
}

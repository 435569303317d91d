package app.comments

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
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

/** A comment's body in its bubble: the text (cut to 160 characters until [expanded]), or a sticker's label. */
@Composable
fun CommentBubbleBody(item: RomCommentUiModel, expanded: Boolean, compact: Boolean, isLongText: Boolean, onToggleExpand: () -> Unit) {
    val text = when {
        item.contentType == "sticker" -> stringResource(R.string.comment_parent_sticker)
        isLongText && !expanded -> item.body.take(160) + "…"
        else -> item.body
    }
    Text(
        text,
        modifier = if (isLongText) Modifier.clickable(onClick = onToggleExpand) else Modifier,
        color = AppColors.white,
        maxLines = if (compact) 2 else Int.MAX_VALUE,
    )
}

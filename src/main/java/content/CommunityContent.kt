package content

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow
import app.palette.AppColors
import app.palette.AppFontFamily
import app.palette.AppTypography

/**
 * A community comment's content: its text, cut to a few lines when [compact]. Stickers and
 * animated emoji ([contentData] of a [contentFormat] other than text) are drawn by the comment
 * feed's renderer, which this list view does not use.
 */
@Composable
fun CommunityContent(id: String, body: String, contentData: Any?, contentFormat: String, compact: Boolean) {
    Text(
        text = body,
        color = AppColors.primaryText,
        maxLines = if (compact) 4 else Int.MAX_VALUE,
        overflow = TextOverflow.Ellipsis,
        style = AppTypography.bodyMedium.copy(fontFamily = AppFontFamily),
    )
}

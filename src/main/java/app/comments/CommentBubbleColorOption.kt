/*
 * Pairs a title and a hex string with a Compose Color value.
 */
package app.comments

import androidx.compose.ui.graphics.Color

data class CommentBubbleColorOption(
    val title: String,
    val hex: String,
    val color: Color
)

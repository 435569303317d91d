/*
 * Pairs an offset and length span with an asset id and URL.
 */
package app.comments

data class AnimatedEmojiEntity(
    val offset: Int,
    val length: Int,
    val assetId: String,
    val assetUrl: String
)

/*
 * Holds one animated emoji placed in composer text by offset and length, with its asset and
 * collection data.
 */
package app.comments

data class ComposerAnimatedEmojiEntity(
    val offset: Int,
    val length: Int,
    val symbol: String,
    val assetId: String,
    val assetUrl: String,
    val collectionId: String,
    val collectionType: String,
    val collectionName: String,
)

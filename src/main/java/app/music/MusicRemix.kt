package app.music

/**
 * Music remix data class.
 */
data class MusicRemix(
    val id: String,
    val title: String,
    val audioUri: String,
    val coverImageId: String?,
    val coverUrl: String?,
    val dateCreated: String,
    val timestamps: List<Any>
)

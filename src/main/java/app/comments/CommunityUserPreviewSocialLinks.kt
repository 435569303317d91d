/*
 * Holds eight link strings, each defaulting to empty, and reports whether any of them is set.
 */
package app.comments

data class CommunityUserPreviewSocialLinks(
    val aparatUrl: String = "",
    val baleUrl: String = "",
    val discordUrl: String = "",
    val eitaaUrl: String = "",
    val instagramUrl: String = "",
    val telegramUrl: String = "",
    val twitchUrl: String = "",
    val youtubeUrl: String = ""
) {
    /**
     * Whitespace-only values count as unset because isNotBlank is used, so a default instance
     * returns false.
     */
    fun hasAnyLink(): Boolean {
        return listOf(
            aparatUrl,
            baleUrl,
            discordUrl,
            eitaaUrl,
            instagramUrl,
            telegramUrl,
            twitchUrl,
            youtubeUrl
        ).any { it.isNotBlank() }
    }
}

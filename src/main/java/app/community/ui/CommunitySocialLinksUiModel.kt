/*
 * Holds one URL string for each of eight social platforms; no field is nullable.
 */
package app.community.ui

data class CommunitySocialLinksUiModel(
    val aparatUrl: String,
    val baleUrl: String,
    val discordUrl: String,
    val eitaaUrl: String,
    val instagramUrl: String,
    val telegramUrl: String,
    val twitchUrl: String,
    val youtubeUrl: String,
)

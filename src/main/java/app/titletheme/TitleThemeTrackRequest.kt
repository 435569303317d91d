/*
 * Carries one track lookup: platform, rom, track keys, candidate URLs.
 */
package app.titletheme

data class TitleThemeTrackRequest(
    val platformId: String,
    val romKey: String,
    val trackKey: String,
    val trackUrls: List<String>
)

/*
 * Immutable record of one console entry: names, banner resource, flags, route.
 */
package app.games

data class CustomConsole(
    val id: String,
    val nameFa: String,
    val nameEn: String,
    val bannerRes: Int,
    val pixelArt: Boolean = false,
    val badgeFa: String? = null,
    val route: String
)

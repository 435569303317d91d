/*
 * Groups one block's games under a title, subtitle, platform and genre.
 */
package app.home2

data class HomeGenreRail(
    val blockId: String,
    val title: String,
    val subtitle: String,
    val platformId: String,
    val genre: String,
    val games: List<HomeGenreGame>
)

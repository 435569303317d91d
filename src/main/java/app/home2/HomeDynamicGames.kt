/*
 * One home block's heading, presentation style and its games.
 */
package app.home2

data class HomeDynamicGames(
    val blockId: String,
    val title: String,
    val subtitle: String?,
    val presentation: String,
    val games: List<HomeDynamicGame>,
)

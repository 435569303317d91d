/*
 * Holds a game with its publish time in epoch milliseconds and optional cover.
 */
package app.home2

data class HomeUpcomingGame(
    val id: String,
    val title: String,
    val platformId: String,
    val platformTitle: String,
    val publishedAtEpochMillis: Long,
    val coverUrl: String?
)

/*
 * Holds one item's ids, title, platform title, author and optional artwork.
 */
package app.home2

data class HomeSelleTra(
    val id: String,
    val skinId: String,
    val title: String,
    val platformTitle: String,
    val author: String,
    val artworkUrl: String?
)

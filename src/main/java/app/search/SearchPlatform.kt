/*
 * A search platform option with nameEn and nameFa labels and an icon resource id.
 */
package app.search

data class SearchPlatform(
    val id: String,
    val nameEn: String,
    val nameFa: String,
    val iconRes: Int,
)

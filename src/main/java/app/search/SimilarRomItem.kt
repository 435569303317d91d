/*
 * One similar ROM entry: ids, titles, platform, cover file name, rating, status and user group.
 */
package app.search

data class SimilarRomItem(
    val id: String,
    val titleFa: String,
    val titleEn: String,
    val platformId: String,
    val platformNameFa: String,
    val coverFilenameDisk: String,
    val communityRating: Double,
    val status: String,
    val userGroup: String,
)

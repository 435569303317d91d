/*
 * Builds Typesense filter strings and post-processes hits for similar-ROM recommendations.
 * buildFilter limits results to one platform, excludes one ROM and adds an all-genres or any-genre
 * clause. toRomResult maps raw documents to display items, and mergeWithFallback shuffles strict
 * hits and tops them up from a broader list.
 */
package app.search

import com.mellemex.uturn.app.mobile.feature.unifiedsearch.TypesenseRomDoc
import kotlin.random.Random

object RomSearchQueries {
    /**
     * Example: platform p1, exclude r9, genres [" rpg", "rpg", "race"] and strict false give
     * platform_id:=`p1` && id:!=`r9` && (genre_list:=`rpg` || genre_list:=`race`).
     */
    fun buildFilter(platformId: String, excludeRomId: String, genres: List<String>, strict: Boolean): String {
        val clauses = mutableListOf(
            "platform_id:=${quoteFilterValue(platformId)}",
            "id:!=${quoteFilterValue(excludeRomId)}",
        )
        // Blank and duplicate genres are dropped, so a list of only blanks adds no genre clause.
        val normalized = genres.map(String::trim).filter { it.isNotBlank() }.distinct()
        val genreFilter = normalized.map { "genre_list:=${quoteFilterValue(it)}" }
        if (genreFilter.isNotEmpty()) {
            // Strict requires every genre, otherwise any one of them is enough
            clauses += if (strict) {
                genreFilter.joinToString(" && ")
            } else {
                "(${genreFilter.joinToString(" || ")})"
            }
        }
        return clauses.joinToString(" && ")
    }

    internal fun toRomResult(doc: TypesenseRomDoc): SimilarRomItem {
        return SimilarRomItem(
            id = doc.id,
            titleFa = doc.titleFa.orEmpty(),
            titleEn = doc.titleEn.orEmpty(),
            platformId = doc.platformId.orEmpty(),
            platformNameFa = doc.platformNameFa.orEmpty(),
            coverFilenameDisk = doc.coverFilenameDisk.orEmpty(),
            communityRating = doc.communityRating?.toDouble() ?: 0.0,
            status = doc.status ?: "published",
            userGroup = doc.userGroup ?: "public",
        )
    }

    internal fun mergeWithFallback(
        strict: List<TypesenseRomDoc>,
        fallback: List<TypesenseRomDoc>,
        random: Random,
        limit: Int,
        minResults: Int,
    ): List<TypesenseRomDoc> {
        val shuffledStrict = strict.shuffled(random)
        // With enough strict hits the fallback is ignored. Otherwise, 4 strict hits and 12
        // fallback hits with 3 shared ids give 4 + 9 = 13 items, capped at limit.
        if (shuffledStrict.size >= minResults) return shuffledStrict.take(limit)
        // Strict matches first, then fallback matches that are not already present
        val seen = shuffledStrict.map { it.id }.toMutableSet()
        val filler = fallback.filterNot { it.id in seen }.shuffled(random)
        return (shuffledStrict + filler).take(limit)
    }

    internal fun sortOrder(): String = "community_rating_count:desc,community_rating:desc"

    /**
     * Backticks inside the value are backslash-escaped before wrapping, so a`b becomes `a\`b`.
     */
    internal fun quoteFilterValue(value: String): String = "`${value.replace("`", "\\`")}`"
}

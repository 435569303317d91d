package app.troubleshooting

import com.apollographql.apollo.api.Optional

/**
 * Builds the roms_filter of a ROM list page from the list's choices; every clause must hold.
 */
object ProvisioningResolver {
    /**
     * [ownFilter] keeps published ROMs only, [ownList] the platforms listed (all when null or
     * empty), [priceList] one user group (free, premium; any when blank), [genreList] ROMs carrying
     * every chosen genre, and [withoutNsfwIfDisabled] leaves out ROMs flagged nsfw. With no clause
     * the filter is absent.
     */
    fun buildFilter(
        ownFilter: Boolean,
        ownList: List<String>?,
        priceList: String,
        genreList: Set<String>,
        withoutNsfwIfDisabled: Boolean,
    ): Optional<Any?> {
        val clauses = mutableListOf<Map<String, Any?>>()
        if (ownFilter) clauses += mapOf("status" to mapOf("_eq" to "published"))
        if (!ownList.isNullOrEmpty()) clauses += mapOf("platform_id" to mapOf("_in" to ownList))
        if (priceList.isNotBlank()) clauses += mapOf("user_group" to mapOf("_eq" to priceList))
        genreList.forEach { genre -> clauses += mapOf("genres" to mapOf("_contains" to genre)) }
        if (withoutNsfwIfDisabled) clauses += mapOf("nsfw" to mapOf("_neq" to true))
        return if (clauses.isEmpty()) Optional.Absent else Optional.present(mapOf("_and" to clauses))
    }
}

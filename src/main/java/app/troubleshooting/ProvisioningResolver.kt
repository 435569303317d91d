package app.troubleshooting

import app.query.RomsFilter
import app.query.StringFilterOperators
import com.apollographql.apollo.api.Optional

/**
 * Builds the roms_filter of a ROM list page from the list's choices; every clause must hold.
 */
object ProvisioningResolver {
    /**
     * [ownFilter] keeps published ROMs only, [ownList] the platforms listed (all when null or
     * empty), [priceList] one user group (free, premium; any when blank), [genreList] ROMs carrying
     * every chosen genre. roms_filter has no field for an nsfw flag, so [withoutNsfwIfDisabled]
     * adds no clause. With no clause the filter is absent.
     */
    fun buildFilter(
        ownFilter: Boolean,
        ownList: List<String>?,
        priceList: String,
        genreList: Set<String>,
        withoutNsfwIfDisabled: Boolean,
    ): Optional<RomsFilter?> {
        val clauses = mutableListOf<RomsFilter?>()
        if (ownFilter) clauses += RomsFilter(status = Optional.present(StringFilterOperators(eq = Optional.present("published"))))
        if (!ownList.isNullOrEmpty()) clauses += RomsFilter(platform_id = Optional.present(StringFilterOperators(inValues = Optional.present(ownList))))
        if (priceList.isNotBlank()) clauses += RomsFilter(user_group = Optional.present(StringFilterOperators(eq = Optional.present(priceList))))
        genreList.forEach { genre -> clauses += RomsFilter(genres = Optional.present(StringFilterOperators(contains = Optional.present(genre)))) }
        return if (clauses.isEmpty()) Optional.Absent else Optional.present(RomsFilter(_and = Optional.present(clauses)))
    }
}

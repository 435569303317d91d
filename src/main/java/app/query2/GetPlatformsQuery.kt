/*
 * Defines the Apollo query operation "GetPlatforms", which takes no variables and asks for one
 * batch of data: platforms whose status is in a fixed list, plus a count of published roms grouped
 * by platform. The nested data classes follow the shape of the response in the query text.
 * adapter() hands back the parser from PlatformStatsAdapter.obj(). rootField() hands back a field
 * tree built from QueryFields.queryTable and PlatformsQuery.platformQueries.
 */
package app.query2

import app.graphql.adapter.PlatformStatsAdapter
import app.query.QueryFields
import app.query3.PlatformsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

class GetPlatformsQuery : Query<GetPlatformsQuery.Data> {
    /**
     * The query holds no state, so any two instances of this exact class are equal.
     */
    override fun equals(other: Any?) = other != null && other::class == this::class

    /**
     * Hashing on the class keeps this consistent with equals: equal instances always share one
     * hash.
     */
    override fun hashCode(): Int = GetPlatformsQuery::class.hashCode()

    /**
     * The two lists come back separately and are not joined. To match a count to its platform, a
     * caller compares the count's group with Platform.platform_id.
     */
    data class Data(
        val platforms: List<Platform>,
        val platform_games_count: List<Platform_games_count>
    ) : Query.Data {
    }

    /**
     * The property order follows the order of the fields selected under platforms in
     * queryDocument.
     */
    data class Platform(
        val id: String,
        val status: String?,
        val platform_id: String?,
        val display_name_fa: String?,
        val display_name_en: String?,
        val notice: String?,
        val description_en: String?,
        val description_fa: String?,
        val release_date: Any?,
        val release_jalali: String?,
        val developer: String?,
        val manufacturer: String?,
        val cpu: String?,
        val cpu_fa: String?,
        val memory: String?,
        val memory_fa: String?,
        val graphics: String?,
        val graphics_fa: String?,
        val sound: String?,
        val sound_fa: String?,
        val display: String?,
        val display_fa: String?,
        val media: String?,
        val media_fa: String?,
        val max_controllers: String?,
        val alt_names: Any?,
        val mdb_games: Int?,
        val mdb_people: Int?,
        val mdb_companies: Int?,
        val mdb_years: String?,
        val banner: Banner?,
        val platform_image: Platform_image?,
        val platform_image_hd: Platform_image_hd?,
        val icon: Icon?
    ) {
    }

    data class Banner(
        val filename_disk: String?
    ) {
    }

    data class Platform_image(
        val filename_disk: String?
    ) {
    }

    data class Platform_image_hd(
        val filename_disk: String?
    ) {
    }

    data class Icon(
        val filename_disk: String?
    ) {
    }

    /**
     * Because the aggregate is grouped by platform_id, group carries that key for each entry.
     */
    data class Platform_games_count(
        val group: Any?,
        val countDistinct: CountDistinct?
    ) {
    }

    /**
     * Holds the count of distinct rom ids in one group.
     */
    data class CountDistinct(
        val id: Int?
    ) {
    }

    override fun name(): String = "GetPlatforms"

    override fun id(): String = "80f53d3bc26e34eb55fbbd0da014e7d21ef5432e11af52f067bd7300f30062ac"

    override fun document(): String =
        queryDocument

    /**
     * Left empty on purpose, since the operation declares no variables to send.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaults: Boolean) {
        // This query has no variables to write.
    }

    override fun adapter(): Adapter<Data> = schemaConfig

    override fun rootField(): CompiledField = rootField

    companion object {
        val rootField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(PlatformsQuery.platformQueries)
            .build()

        val schemaConfig: Adapter<Data> = PlatformStatsAdapter.obj()

        /**
         * The rom count is aliased to platform_games_count so it matches the field name in Data.
         * It uses its own status filter, published only, which is narrower than the platform
         * filter.
         */
        val queryDocument: String
            get() = "query GetPlatforms { platforms(filter: { status: { _in: [\"v5new\",\"published\",\"v5sat\"] }  } ) { id status platform_id display_name_fa display_name_en notice description_en description_fa release_date release_jalali developer manufacturer cpu cpu_fa memory memory_fa graphics graphics_fa sound sound_fa display display_fa media media_fa max_controllers alt_names mdb_games mdb_people mdb_companies mdb_years banner { filename_disk } platform_image { filename_disk } platform_image_hd { filename_disk } icon { filename_disk } } platform_games_count: roms_aggregated(filter: { status: { _in: [\"published\"] }  } , groupBy: [\"platform_id\"]) { group countDistinct { id } } }"
    }
}

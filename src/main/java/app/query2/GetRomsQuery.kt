/*
 * Defines a paged, sortable and filterable Apollo GraphQL query that fetches ROM records together
 * with their platform and cover. The four variables each default to Optional.Absent, which Apollo
 * keeps apart from Present(null). serializeVariables hands them to PagingVariablesWriter, and the
 * response JSON is parsed into Data through OPERATION_ADAPTER.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.json.JsonWriter
import app.graphql.adapter.PagingVariablesWriter
import app.graphql.adapter.RomsAdapter2
import app.query.QueryFields
import app.query.RomsFilter
import app.query3.RomsQuery2

data class GetRomsQuery(
    val offset: Optional<Int?> = Optional.Absent,
    val limit: Optional<Int?> = Optional.Absent,
    val sort: Optional<List<String?>?> = Optional.Absent,
    val filter: Optional<RomsFilter?> = Optional.Absent
) : Query<GetRomsQuery.Data> {
    /**
     * Fixed identifier that Apollo reports for this operation, for example as the hash in
     * persisted queries, so it has to stay paired with OPERATION_DOCUMENT.
     */
    override fun id(): String = "f4d8ee0c532203b31fe7f4c20e884738ad6003ae5da8a1eba90fa6e540742b26"

    override fun name(): String = "GetRoms"

    override fun rootField(): CompiledField = DATA_FIELD

    override fun document(): String = OPERATION_DOCUMENT

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        // All four variables and the withDefaultValues flag are passed on unchanged, so the names
        // the writer emits must match those declared in the document.
        PagingVariablesWriter.writeArgs(writer, this, customScalarAdapters, withDefaultValues)
    }

    override fun adapter(): Adapter<Data> = OPERATION_ADAPTER

    /**
     * Elements of roms may be null, so callers must skip or handle null entries.
     */
    data class Data(
        val roms: List<Rom?>
    ) : Query.Data

    /**
     * Properties mirror the selection set in OPERATION_DOCUMENT one for one; fields typed Any? are
     * left for callers to cast.
     */
    data class Rom(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val community_rating: Double?,
        val community_rating_count: Int?,
        val download_count: Any?,
        val view_count: Any?,
        val user_group: String?,
        val published_date: Any?,
        val regions: Any?,
        val hardware_hacks: List<Any?>?,
        val rom_url: String?,
        val rom_key: String?,
        val file_name_original: String?,
        val rom_name_original: String?,
        val multi_disc: Boolean?,
        val disc_count: Int?,
        val split_sizes: List<Any?>?,
        val disabled: Boolean?,
        val platform: Platform?,
        val size: Any?,
        val rom_cover: Rom_cover?,
    )

    data class Platform(
        val display_name_fa: String?,
        val status: String?,
    )

    data class Rom_cover(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    companion object {
        /**
         * Each $ is escaped so Kotlin does not interpolate the GraphQL variable names.
         */
        val OPERATION_DOCUMENT: String
            get() = "query GetRoms(\$offset: Int, \$limit: Int, \$sort: [String], \$filter: roms_filter) { roms(limit: \$limit, offset: \$offset, sort: \$sort, filter: \$filter) { id status title_fa title_en platform_id community_rating community_rating_count download_count view_count user_group published_date regions hardware_hacks rom_url rom_key file_name_original rom_name_original multi_disc disc_count split_sizes disabled platform { display_name_fa status } size rom_cover { id filename_disk filename_download } } }"
        val DATA_FIELD: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(RomsQuery2.romsQuery)
            .build()
        /**
         * obj(false) wraps RomsAdapter2 as an object adapter that does not buffer the JSON first.
         */
        val OPERATION_ADAPTER: Adapter<Data> = RomsAdapter2.obj(false)
    }
}

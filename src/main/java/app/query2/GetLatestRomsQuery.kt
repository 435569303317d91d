/*
 * Defines an Apollo query that fetches published roms with paging and sorting, along with the
 * Kotlin types the response is read into. To run it, the client sends id, document and name, then
 * writes page, limit and sort through PagingVariablesWriter2. The JSON reply is parsed into Data
 * by RomsAdapter3, and rootField supplies the compiled selection tree for the same roms fields.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.PagingVariablesWriter2
import app.graphql.adapter.RomsAdapter3
import app.query.QueryFields
import app.query3.RomsQuery

/**
 * Query اختصاصی برای تازه‌ترین خروجی‌ها (جدول roms)
 */
data class GetLatestRomsQuery(
    val page: Optional<Int?> = Optional.Absent,
    val limit: Optional<Int?> = Optional.Absent,
    val sort: Optional<List<String?>?> = Optional.Absent
) : Query<GetLatestRomsQuery.Data> {

    /**
     * Fixed operation id; Apollo can send this instead of the full text for persisted queries, so
     * a server matching on it expects it to stay in step with QUERY_DOCUMENT.
     */
    override fun id(): String = "da6e69cde98f6149c639fe49160db066830edeb0d230f774508fa9ac803ca9dd"
    override fun document(): String = QUERY_DOCUMENT
    override fun name(): String = OPERATION_NAME
    /**
     * Serialization is delegated, and this instance is passed so the shared writer can read page,
     * limit and sort from it.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        PagingVariablesWriter2.writeVariables(writer, this, customScalarAdapters, withDefaultValues)
    }
    override fun adapter(): Adapter<Data> = Companion.adapter
    override fun rootField(): CompiledField = dataField

    companion object {
        const val OPERATION_NAME = "GetLatestRoms"
        /**
         * Note that $page is bound to offset, so it counts rows, not pages: page = 40 with limit =
         * 20 skips 40 rows and returns rows 41 to 60. The published-status filter is fixed in the
         * text and cannot be changed through variables.
         */
        val QUERY_DOCUMENT: String
            get() = "query GetLatestRoms(\$page: Int, \$limit: Int, \$sort: [String]) { roms(limit: \$limit, offset: \$page, sort: \$sort, filter: { status: { _eq: \"published\" }  } ) { id status title_fa title_en platform_id community_rating user_group rom_url platform { display_name_fa status } size multi_disc disc_count split_sizes rom_cover { id filename_disk filename_download } } }"

        /**
         * Parsing uses RomsAdapter3, which reads this class's Data.
         */
        private val adapter = RomsAdapter3.obj()
        /**
         * The selections come from RomsQuery.romsQuery, not from QUERY_DOCUMENT, so the two field
         * lists must be kept matching by hand.
         */
        private val dataField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(RomsQuery.romsQuery)
            .build()
    }

    /**
     * Elements of roms may be null even though the list itself is not.
     */
    data class Data(
        val roms: List<Rom?>
    ) : Query.Data

    /**
     * The fields size and split_sizes are typed Any?, so their runtime shape is whatever
     * RomsAdapter3 produces for them.
     */
    data class Rom(
        val id: String,
        val status: String?,
        val title_fa: String?,
        val title_en: String?,
        val platform_id: String?,
        val community_rating: Double?,
        val user_group: String?,
        val rom_url: String?,
        val platform: Platform?,
        val size: Any?,
        val multi_disc: Boolean?,
        val disc_count: Int?,
        val split_sizes: List<Any?>?,
        val rom_cover: Rom_cover?
    )
    data class Platform(
        val display_name_fa: String?,
        val status: String?,
    )
    /**
     * Here id and filename_download are non-null, unlike most other fields in these types.
     */
    data class Rom_cover(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )
}

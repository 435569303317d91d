/*
 * Describes a paged GraphQL request for one user's rom lists that are not archived, including
 * whether a given rom belongs to each list, along with the typed shapes of the response. The
 * companion object holds the query text, the adapter built from RomListsAdapter, the compiled root
 * field and a fixed operation id, and the overrides return these to the Apollo runtime.
 * serializeVariables hands the instance to RomVariablesAdapter. Parsed data lands in Data as a
 * tree: RomList nests RomsFunc, CurrentRom and Rom; Rom nests RomsId; RomsId nests RomCover2. Data
 * also holds RomListsAggregated with the total. The query and every nested class compare and hash
 * by all of their properties.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.RomListsAdapter
import app.graphql.adapter.RomVariablesAdapter
import app.query.QueryFields
import app.query3.UserRomListQueries

/**
 * GraphQL query for fetching a user's rom lists
 */
class GetCommunityUserRomListsQuery(
    val userId: String,
    val romId: Any,
    val limit: Int,
    val offset: Int,
) : Query<GetCommunityUserRomListsQuery.Data> {

    companion object {
        /**
         * The ${'$'} sequences write literal $ signs inside the raw string. Both rom_lists and
         * rom_lists_aggregated use the same two filters, created by userId and status not
         * "archived", so the count is the user's full total regardless of limit and offset. Lists
         * come newest first, with id breaking ties. For each list, roms_func returns a count,
         * currentRom is an alias of roms kept only where the rom id equals romId with limit 1, and
         * roms returns at most four entries ordered by id.
         */
        fun getQueryText(): String =
            """query GetCommunityUserRomLists(${'$'}userId: ID!, ${'$'}romId: GraphQLStringOrFloat!, ${'$'}limit: Int!, ${'$'}offset: Int!) { rom_lists(limit: ${'$'}limit, offset: ${'$'}offset, sort: ["-date_created","-id"], filter: { user_created: { id: { _eq: ${'$'}userId }  }  status: { _neq: "archived" }  } ) { id name description date_created roms_func { count } currentRom: roms(limit: 1, filter: { roms_id: { id: { _eq: ${'$'}romId }  }  } ) { id } roms(limit: 4, sort: ["id"]) { roms_id { id title_fa title_en rom_cover { id filename_disk filename_download } } } } rom_lists_aggregated(filter: { user_created: { id: { _eq: ${'$'}userId }  }  status: { _neq: "archived" }  } ) { count { id } } }"""

        /**
         * Shared by all instances, because adapter() returns this one object to turn the response
         * into Data.
         */
        val adapter: Adapter<Data> =
            RomListsAdapter.obj()

        private val responseField =
            CompiledField.Builder("data", QueryFields.queryTable)
                .selections(UserRomListQueries.QUERY).build()

        /**
         * id() returns this constant for every instance, whatever the variables are.
         */
        private const val operationId: String =
            "baa3c49d2b117b2cbb6b4202a5e7bd5b927330e1ae50c047686c1e7e107fd477"
    }

    override fun adapter(): Adapter<Data> = adapter

    /**
     * Delegates with the whole instance, so RomVariablesAdapter.writeVariables decides how userId,
     * romId, limit and offset are written.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean,
    ) = RomVariablesAdapter.writeVariables(writer, this, customScalarAdapters, withDefaultValues)

    override fun document(): String =
        getQueryText()

    override fun id(): String =
        operationId

    /**
     * romId is typed Any, so its comparison uses the runtime type's equals. A String "5" and a
     * Double 5.0 are not equal, so two queries that differ only in this way count as different.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetCommunityUserRomListsQuery) return false
        if (userId != other.userId) return false
        if (romId != other.romId) return false
        if (limit != other.limit) return false
        if (offset != other.offset) return false
        return true
    }

    /**
     * Fold matching equals. With userId hashing to u, romId to r, limit 10 and offset 0, the
     * result is ((31*u + r)*31 + 10)*31 + 0 = 29791*u + 961*r + 310, wrapping on Int overflow.
     */
    override fun hashCode(): Int {
        var _hash = userId.hashCode()
        _hash = 31 * _hash + romId.hashCode()
        _hash = 31 * _hash + limit.hashCode()
        _hash = 31 * _hash + offset.hashCode()
        return _hash
    }

    override fun name(): String = "GetCommunityUserRomLists"

    override fun rootField(): CompiledField = responseField

    override fun toString(): String =
        "GetCommunityUserRomListsQuery(userId=${userId}, romId=${romId}, limit=${limit}, offset=${offset})"

    /**
     * Holds the id field read from count { id } of rom_lists_aggregated. It is null when the
     * response gives no value.
     */
    class Count(
        val countId: Int?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Count) return false
            if (countId != other.countId) return false
            return true
        }

        override fun hashCode(): Int =
            countId.hashCode()

        override fun toString(): String =
            "Count(id=${countId})"
    }

    /**
     * One entry of the currentRom alias. That alias keeps only rows whose rom id equals romId,
     * with limit 1, so the enclosing list holds zero or one CurrentRom, and one entry means the
     * rom is in that list.
     */
    class CurrentRom(
        val id: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is CurrentRom) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int =
            id.hashCode()

        override fun toString(): String =
            "CurrentRom(id=${id})"
    }

    /**
     * Cover file record. filename_download is non-null while fileNameDisk may be null, and
     * toString prints the names from the query.
     */
    class RomCover2(
        val id: String,
        val fileNameDisk: String?,
        val filename_download: String,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RomCover2) return false
            if (id != other.id) return false
            if (fileNameDisk != other.fileNameDisk) return false
            if (filename_download != other.filename_download) return false
            return true
        }

        /**
         * The nullable hashCode of fileNameDisk is 0 for null, so a cover with no disk name still
         * hashes.
         */
        override fun hashCode(): Int {
            var _hash = id.hashCode()
            _hash = 31 * _hash + fileNameDisk.hashCode()
            _hash = 31 * _hash + filename_download.hashCode()
            return _hash
        }

        override fun toString(): String =
            "Rom_cover(id=${id}, filename_disk=${fileNameDisk}, filename_download=${filename_download})"
    }

    /**
     * Rom details reached through roms_id. Both titles and the cover may be null.
     */
    class RomsId(
        val id: String,
        val titleFa: String?,
        val titleEn: String?,
        val romCover: RomCover2?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RomsId) return false
            if (id != other.id) return false
            if (titleFa != other.titleFa) return false
            if (titleEn != other.titleEn) return false
            if (romCover != other.romCover) return false
            return true
        }

        override fun hashCode(): Int {
            var _hash = id.hashCode()
            _hash = 31 * _hash + titleFa.hashCode()
            _hash = 31 * _hash + titleEn.hashCode()
            _hash = 31 * _hash + romCover.hashCode()
            return _hash
        }

        override fun toString(): String =
            "Roms_id(id=${id}, title_fa=${titleFa}, title_en=${titleEn}, rom_cover=${romCover})"
    }

    /**
     * One of the preview rows, at most four per list. romsId is nullable, so a row can arrive
     * without rom details.
     */
    class Rom(
        val romsId: RomsId?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Rom) return false
            if (romsId != other.romsId) return false
            return true
        }

        override fun hashCode(): Int =
            romsId.hashCode()

        override fun toString(): String =
            "Rom(roms_id=${romsId})"
    }

    /**
     * Holds the per-list count from roms_func. This is separate from the roms preview, so a list
     * with 9 roms has count 9 while roms.size is at most 4.
     */
    class RomsFunc(
        val count: Int?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RomsFunc) return false
            if (count != other.count) return false
            return true
        }

        override fun hashCode(): Int =
            count.hashCode()

        override fun toString(): String =
            "Roms_func(count=${count})"
    }

    /**
     * Only id is required, and every nested part may be null. currentRom may also contain null
     * entries, while entries in roms are non-null.
     */
    class RomList(
        val id: String,
        val name: String?,
        val description: String?,
        val dateCreated: Any?,
        val romsFunc: RomsFunc?,
        val currentRom: List<CurrentRom?>?,
        val roms: List<Rom>?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RomList) return false
            if (id != other.id) return false
            if (name != other.name) return false
            if (description != other.description) return false
            if (dateCreated != other.dateCreated) return false
            if (romsFunc != other.romsFunc) return false
            if (currentRom != other.currentRom) return false
            if (roms != other.roms) return false
            return true
        }

        /**
         * Fold with multiplier 31 over the same seven properties that equals compares. Null parts
         * contribute 0 through Kotlin's nullable hashCode.
         */
        override fun hashCode(): Int {
            var _hash = id.hashCode()
            _hash = 31 * _hash + name.hashCode()
            _hash = 31 * _hash + description.hashCode()
            _hash = 31 * _hash + dateCreated.hashCode()
            _hash = 31 * _hash + romsFunc.hashCode()
            _hash = 31 * _hash + currentRom.hashCode()
            _hash = 31 * _hash + roms.hashCode()
            return _hash
        }

        override fun toString(): String =
            "Rom_list(id=${id}, name=${name}, description=${description}, date_created=${dateCreated}, roms_func=${romsFunc}, currentRom=${currentRom}, roms=${roms})"
    }

    /**
     * Wraps the rom_lists_aggregated block, and toString keeps the name Rom_lists_aggregated.
     */
    class RomListsAggregated(
        val count: Count?,
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RomListsAggregated) return false
            if (count != other.count) return false
            return true
        }

        override fun hashCode(): Int =
            count.hashCode()

        override fun toString(): String =
            "Rom_lists_aggregated(count=${count})"
    }

    /**
     * Both lists are non-null. rom_lists is the requested page, and the total for paging comes
     * from the Count inside the rom_lists_aggregated entries.
     */
    data class Data(
        val rom_lists: List<RomList>,
        val rom_lists_aggregated: List<RomListsAggregated>,
    ) : Query.Data
}

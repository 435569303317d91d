/*
 * Builds an Apollo GraphQL query that loads one rom's titles and cover, a page of its comments,
 * and a total comment count. The constructor values become the query's variables, and
 * RomPageQueryWriter writes them out. The response is parsed into the nested Data classes by the
 * shared adapter. The id, document, name and root field come from constants in the companion
 * object.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.RomDetailsAdapter4
import app.graphql.adapter.RomPageQueryWriter
import app.query.QueryFields
import app.query3.RomQueries2

/**
 * romId is typed ID! for the roms_by_id lookup, while romFilterId is typed GraphQLStringOrFloat!
 * for the comment filters, which is why it is Any; limit and offset page only the comments list.
 */
data class GetCommunityRomCommentsQuery(
    val romId: String,
    val romFilterId: Any,
    val viewerId: String,
    val limit: Int,
    val offset: Int,
) : Query<GetCommunityRomCommentsQuery.Data> {

    override fun id(): String = OPERATION_ID

    override fun document(): String = DOCUMENT

    override fun name(): String = OPERATION_NAME

    override fun adapter(): Adapter<Data> = adapter

    override fun rootField(): CompiledField = dataField

    /**
     * The variables must be written under the names the document declares ($romId, $romFilterId,
     * $viewerId, $limit, $offset), or the server rejects the request.
     */
    override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
        RomPageQueryWriter.write(writer, this, customScalarAdapters, withDefaultValues)
    }

    /**
     * roms_by_id is null when no rom matches romId; comments is sorted by -date_created then -id,
     * so ties on date keep a fixed order from one offset to the next.
     */
    data class Data(
        val roms_by_id: Roms_by_id?,
        val comments: List<Comment>,
        val comments_aggregated: List<Comments_aggregated>,
    ) : Query.Data

    data class Roms_by_id(
        val id: String,
        val title_fa: String?,
        val title_en: String?,
        val rom_cover: Rom_cover?,
    )

    data class Rom_cover(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    data class Comment(
        val id: String,
        val status: String?,
        val rejection_reason: String?,
        val body: String,
        val content_type: String?,
        val content_data: Any?,
        val client_id: String?,
        val date_created: Any?,
        val user_created: User_created?,
        val parent: Parent?,
    )

    data class User_created(
        val id: String,
        val title: String?,
        val user_group: String?,
        val avatar: Avatar?,
    )

    data class Avatar(
        val id: String,
        val filename_disk: String?,
        val filename_download: String,
    )

    /**
     * A parent comment gets a smaller selection than a top-level one, so its author is the
     * two-field User_created1.
     */
    data class Parent(
        val id: String,
        val status: String?,
        val body: String,
        val content_type: String?,
        val content_data: Any?,
        val user_created: User_created1?,
    )

    data class User_created1(
        val id: String,
        val title: String?,
    )

    data class Comments_aggregated(
        val count: Count?,
    )

    /**
     * id counts the comments that pass the same filter as the paged list, so with count 45 and
     * limit 20 the pages start at offsets 0, 20 and 40.
     */
    data class Count(
        val id: Int?,
    )

    companion object {
        private const val OPERATION_ID = "e36e4fee20a627142a9cb3a1e6cef0d09a74f7305561981921cfb89b55fb0eca"
        private const val OPERATION_NAME = "GetCommunityRomComments"
        /**
         * Both fields share one filter: any comment on the rom that is published or approved, plus
         * pending or rejected comments only when they were created by viewerId.
         */
        val DOCUMENT: String
            get() = "query GetCommunityRomComments(\$romId: ID!, \$romFilterId: GraphQLStringOrFloat!, \$viewerId: ID!, \$limit: Int!, \$offset: Int!) { roms_by_id(id: \$romId) { id title_fa title_en rom_cover { id filename_disk filename_download } } comments(limit: \$limit, offset: \$offset, sort: [\"-date_created\",\"-id\"], filter: { rom: { id: { _eq: \$romFilterId }  }  _or: [{ status: { _in: [\"published\",\"approved\"] }  } ,{ status: { _eq: \"pending\" }  user_created: { id: { _eq: \$viewerId }  }  } ,{ status: { _eq: \"rejected\" }  user_created: { id: { _eq: \$viewerId }  }  } ] } ) { id status rejection_reason body content_type content_data client_id date_created user_created { id title user_group avatar { id filename_disk filename_download } } parent { id status body content_type content_data user_created { id title } } } comments_aggregated(filter: { rom: { id: { _eq: \$romFilterId }  }  _or: [{ status: { _in: [\"published\",\"approved\"] }  } ,{ status: { _eq: \"pending\" }  user_created: { id: { _eq: \$viewerId }  }  } ,{ status: { _eq: \"rejected\" }  user_created: { id: { _eq: \$viewerId }  }  } ] } ) { count { id } } }"

        private val dataField: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(RomQueries2.QUERY)
            .build()

        /**
         * obj() wraps RomDetailsAdapter4 into the Adapter<Data> that adapter() returns; one
         * instance is built and reused by every query.
         */
        private val adapter: Adapter<Data> = RomDetailsAdapter4.obj()
    }
}

/*
 * Builds a GraphQL query with no variables that lists up to 1000 community comment media whose
 * type is "emojis" or "stickers", sorted by type and then name. Each medium may carry a hero item
 * with its own symbol. Because nothing varies between instances, serializeVariables writes nothing
 * and equality treats every instance as the same query. Responses are decoded into Data through
 * the shared adapter built from CommentMediaAdapter.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.CommentMediaAdapter
import app.query.QueryFields

class GetCommunityCommentCollectionsQuery(

) : Query<GetCommunityCommentCollectionsQuery.Data> {
    override fun adapter(): Adapter<Data> = adapter

    /**
     * Left empty because DOCUMENT declares no variables.
     */
    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
    }

    override fun id(): String = "ec8a899cd6cac86921f4de746c0a80b393cb38eac9be72fe6a9febf2fd73cc5b"

    override fun document(): String = DOCUMENT

    /**
     * Compares only the runtime class, so any two instances are equal. An instance of a subclass
     * is not equal to one of this class.
     */
    override fun equals(other: Any?): Boolean =
        other != null && other::class == GetCommunityCommentCollectionsQuery::class

    /**
     * Returns a constant for the class, so all equal instances share one hash code, as equals
     * requires.
     */
    override fun hashCode(): Int = GetCommunityCommentCollectionsQuery::class.hashCode()

    override fun name(): String = "GetCommunityCommentCollections"

    override fun rootField(): CompiledField = responses

    data class Data(
        val community_comment_media: List<Community_comment_medium?>
    ) : Query.Data

    data class Community_comment_medium(
        val id: String,
        val type: String?,
        val name: String?,
        val hero: Hero?
    )

    data class Hero(
        val id: String,
        val type: String?,
        val symbol: String?,
        val name: String?
    )

    companion object {
        val adapter: Adapter<Data> = CommentMediaAdapter.obj()

        val responses: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(app.query3.CommunityCommentMediaQuery.query)
            .build()

        val DOCUMENT: String
            get() = """query GetCommunityCommentCollections { community_comment_media(limit: 1000, sort: ["type","name"], filter: { type: { _in: ["emojis","stickers"] }  } ) { id type name hero { id type symbol name } } }"""
    }
}

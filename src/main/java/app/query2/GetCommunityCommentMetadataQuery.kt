/*
 * Builds one GraphQL query that gathers social metadata for a batch of comments in one request:
 * like counts per comment, which of those comments the viewer liked, and which of the given
 * authors the viewer follows. CommentFilterVariables.writeVariables writes the five constructor
 * values. The two Boolean flags switch the last two root fields on or off through @include.
 * LikeStatsAdapter decodes the three aliased results into Data.
 */
package app.query2

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import app.graphql.adapter.CommentFilterVariables
import app.graphql.adapter.LikeStatsAdapter
import app.query.QueryFields

data class GetCommunityCommentMetadataQuery(
    val commentIds: List<String>,
    val authorIds: List<String>,
    val viewerId: String,
    val includeViewerLikes: Boolean,
    val includeViewerFollows: Boolean
) : Query<GetCommunityCommentMetadataQuery.Data> {
    override fun adapter(): Adapter<Data> = adapter

    override fun serializeVariables(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        withDefaults: Boolean
    ) {
        // Passes the whole query object, so all five values, including both flags, come from this
        // instance.
        CommentFilterVariables.writeVariables(
            writer,
            this,
            customScalarAdapters,
            withDefaults
        )
    }

    override fun id(): String = "89db275fdbfba2119dc5f068fa2874b2405f8ef9de2fcd323b48825d9b2b6036"

    override fun document(): String = DOCUMENT

    override fun name(): String = "GetCommunityCommentMetadata"

    override fun rootField(): CompiledField = responses

    data class Data(
        val likeCounts: List<LikeCount?>,
        val viewerLikes: List<ViewerLike?>?,
        val viewerFollows: List<ViewerFollow?>?
    ) : Query.Data

    data class LikeCount(
        val group: Any?,
        val count: Count?
    )

    data class Count(
        val id: Int?
    )

    data class ViewerLike(
        val id: String,
        val comment: Comment?
    )

    data class Comment(
        val id: String
    )

    data class ViewerFollow(
        val user: User?
    )

    data class User(
        val id: String
    )

    companion object {
        val adapter: Adapter<Data> = LikeStatsAdapter.obj()

        val responses: CompiledField = CompiledField.Builder("data", QueryFields.queryTable)
            .selections(app.query3.CommentLikesQuery.query)
            .build()

        val DOCUMENT: String
            get() = """query GetCommunityCommentMetadata(${'$'}commentIds: [ID!]!, ${'$'}authorIds: [ID!]!, ${'$'}viewerId: ID!, ${'$'}includeViewerLikes: Boolean!, ${'$'}includeViewerFollows: Boolean!) { likeCounts: comment_likes_aggregated(groupBy: ["comment"], filter: { comment: { id: { _in: ${'$'}commentIds }  }  _or: [{ reaction: { _eq: "like" }  } ,{ reaction: { _null: true }  } ,{ reaction: { _empty: true }  } ] } ) { group count { id } } viewerLikes: comment_likes(filter: { comment: { id: { _in: ${'$'}commentIds }  }  user_created: { id: { _eq: ${'$'}viewerId }  }  _or: [{ reaction: { _eq: "like" }  } ,{ reaction: { _null: true }  } ,{ reaction: { _empty: true }  } ] } ) @include(if: ${'$'}includeViewerLikes) { id comment { id } } viewerFollows: users_follow(filter: { user_created: { id: { _eq: ${'$'}viewerId }  }  user: { id: { _in: ${'$'}authorIds }  }  } ) @include(if: ${'$'}includeViewerFollows) { user { id } } }"""
    }
}

package app.graphql.adapter

import app.query2.GetCommunityCommentMetadataQuery

/**
 * Writes the query's variables as name/value pairs. Every variable uses a non-null adapter, so all
 * five names are always written.
 */
object CommentFilterVariables {
    fun writeVariables(
        writer: JsonWriter,
        value: GetCommunityCommentMetadataQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        writer.name("commentIds")
        Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.commentIds)
        writer.name("authorIds")
        Adapters.list(Adapters.StringAdapter).toJson(writer, customScalarAdapters, value.authorIds)
        writer.name("viewerId")
        Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.viewerId)
        writer.name("includeViewerLikes")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeViewerLikes)
        writer.name("includeViewerFollows")
        Adapters.BooleanAdapter.toJson(writer, customScalarAdapters, value.includeViewerFollows)
    }
}

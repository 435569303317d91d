/*
 * Serializes the five variables of GetCommunityCommentMetadataQuery as named JSON entries, writing
 * each name and then its value through the matching Apollo scalar adapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityCommentMetadataQuery

object CommentFilterVariables {
    /**
     * Writes names and values only, so the caller must already have begun the enclosing JSON
     * object and must end it afterwards. Both id lists go through StringAdapter.list(), so neither
     * the list nor any id in it can be null.
     */
    fun writeVariables(
        writer: JsonWriter,
        value: GetCommunityCommentMetadataQuery,
        customScalarAdapters: CustomScalarAdapters,
        withDefaultValues: Boolean
    ) {
        writer.name("commentIds")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.commentIds)
        writer.name("authorIds")
        StringAdapter.list().toJson(writer, customScalarAdapters, value.authorIds)
        writer.name("viewerId")
        StringAdapter.toJson(writer, customScalarAdapters, value.viewerId)
        writer.name("includeViewerLikes")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.includeViewerLikes)
        writer.name("includeViewerFollows")
        BooleanAdapter.toJson(writer, customScalarAdapters, value.includeViewerFollows)
    }
}

/*
 * Converts GetCommunityCommentMetadataQuery.ViewerFollow to and from JSON. Its single field, user,
 * is a nullable nested object decoded by IdAdapter3. No key is required, so an empty object
 * decodes to ViewerFollow(null).
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityCommentMetadataQuery

object ViewerAdapter : Adapter<GetCommunityCommentMetadataQuery.ViewerFollow> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityCommentMetadataQuery.ViewerFollow {
        var user: GetCommunityCommentMetadataQuery.User? = null

        // The loop keeps the last user seen if the key repeats, and it ends on any result other
        // than index 0.
        while(true) {
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> user = IdAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetCommunityCommentMetadataQuery.ViewerFollow(user)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityCommentMetadataQuery.ViewerFollow
    ) {
        // user is always written, as JSON null when value.user is null, so the output has the key
        // even when the input lacked it.
        writer.name("user")
        IdAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.user)
    }

    private val RESPONSE_FIELDS = listOf("user")
}

/*
 * Converts a ViewerLike between its JSON response object and
 * GetCommunityCommentMetadataQuery.ViewerLike. It reads a required string id and an optional
 * nested comment, which IdStringAdapter decodes. fromJson and toJson mirror each other and share
 * RESPONSE_FIELDS for the key names. The braces of the object itself are opened and closed by the
 * obj() wrapper that calls this adapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityCommentMetadataQuery

object CommentAdapter5 : Adapter<GetCommunityCommentMetadataQuery.ViewerLike> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityCommentMetadataQuery.ViewerLike {
        var id: String? = null
        var comment: GetCommunityCommentMetadataQuery.Comment? = null

        while(true) {
            // selectName gives the position of the next key in RESPONSE_FIELDS, so keys may arrive
            // in any order. Any other result, such as the end of the object, ends the loop. A
            // repeated key overwrites the earlier value.
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> comment = IdStringAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // missingField throws, so a response without id never yields an object, and id is non-null
        // at the constructor. comment may still be null.
        if(id == null) missingField(reader, "id")

        return GetCommunityCommentMetadataQuery.ViewerLike(id, comment)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityCommentMetadataQuery.ViewerLike
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("comment")
        IdStringAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.comment)
    }

    private val RESPONSE_FIELDS = listOf("id", "comment")
}

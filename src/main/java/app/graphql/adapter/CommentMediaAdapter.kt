/*
 * Reads and writes the top-level data of the community comment collections query, whose only key
 * is community_comment_media. fromJson loops until the reader returns no matching key and decodes
 * the list through EntryAdapter. toJson writes the key back, also through EntryAdapter.
 */
package app.graphql.adapter

import app.query2.GetCommunityCommentCollectionsQuery.Community_comment_medium
import app.query2.GetCommunityCommentCollectionsQuery.Data
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object CommentMediaAdapter : Adapter<Data> {
    val RESPONSE_NAMES = listOf("community_comment_media")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
        var communityCommentMedia: List<Community_comment_medium>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> communityCommentMedia = EntryAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // The key is required: if it never appeared, missingField throws instead of returning Data
        // with a null list.
        if (communityCommentMedia == null) {
            missingField(reader, "community_comment_media")
        }
        return Data(communityCommentMedia)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Data) {
        writer.name("community_comment_media")
        EntryAdapter.obj().nullable().list().toJson(writer, customScalarAdapters, value.community_comment_media)
    }
}

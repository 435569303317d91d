/*
 * Parses and writes the top-level data of GetCommunityCommentMetadataQuery, which is made of three
 * lists: likeCounts, viewerLikes and viewerFollows. Each list element is handed to its own object
 * adapter through obj() and list(), so this adapter only walks the outer field names. Only
 * likeCounts is required; the other two lists may be absent or null.
 */
package app.graphql.adapter

import app.query2.GetCommunityCommentMetadataQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

internal object LikeStatsAdapter : Adapter<GetCommunityCommentMetadataQuery.Data> {
  val FIELD_NAMES = listOf("likeCounts", "viewerLikes", "viewerFollows")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityCommentMetadataQuery.Data {
    var likeCounts: List<GetCommunityCommentMetadataQuery.LikeCount>? = null
    var viewerLikes: List<GetCommunityCommentMetadataQuery.ViewerLike>? = null
    var viewerFollows: List<GetCommunityCommentMetadataQuery.ViewerFollow>? = null

    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        // There is no nullable() wrapper, so likeCounts must arrive as an array; if the key is
        // absent, missingField catches it below.
        0 -> likeCounts = GroupCountAdapter2.obj().list().fromJson(reader, customScalarAdapters)
        // Wrapped in nullable(), so a JSON null for the whole list is stored as null instead of
        // failing; viewerFollows is handled the same way.
        1 -> viewerLikes = CommentAdapter5.obj().list().nullable().fromJson(reader, customScalarAdapters)
        2 -> viewerFollows = ViewerAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetCommunityCommentMetadataQuery.Data(
      likeCounts ?: missingField(reader, "likeCounts"),
      viewerLikes,
      viewerFollows
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityCommentMetadataQuery.Data) {
    writer.name("likeCounts")
    GroupCountAdapter2.obj().nullable().list().toJson(writer, customScalarAdapters, value.likeCounts)
    writer.name("viewerLikes")
    CommentAdapter5.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.viewerLikes)
    writer.name("viewerFollows")
    ViewerAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.viewerFollows)
  }
}

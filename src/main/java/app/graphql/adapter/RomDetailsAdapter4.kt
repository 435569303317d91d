/*
 * Acts as the top-level data adapter for the rom comments query, building
 * GetCommunityRomCommentsQuery.Data from three keys. roms_by_id is one nested object read by
 * RomDetailAdapter4. comments and comments_aggregated are JSON arrays whose elements are read by
 * CommentAdapter2 and CountAdapter5 through obj().list(). toJson writes the three keys in the
 * order of FIELD_NAMES, passing each value through the same adapter chain used for reading.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityRomCommentsQuery

object RomDetailsAdapter4 : Adapter<GetCommunityRomCommentsQuery.Data> {
    val FIELD_NAMES = listOf("roms_by_id", "comments", "comments_aggregated")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.Data {
      var romsById: GetCommunityRomCommentsQuery.Roms_by_id? = null
      var comments: List<GetCommunityRomCommentsQuery.Comment>? = null
      var commentsAggregated: List<GetCommunityRomCommentsQuery.Comments_aggregated>? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> romsById = RomDetailAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
          // Unlike roms_by_id, the list adapters are not wrapped in nullable(), so the comments
          // value is expected to be a JSON array, with each element an object passed to
          // CommentAdapter2.
          1 -> comments = CommentAdapter2.obj().list().fromJson(reader, customScalarAdapters)
          // comments_aggregated is read as an array of objects handled by CountAdapter5, not as a
          // single object.
          2 -> commentsAggregated = CountAdapter5.obj().list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // romsById may be null, but both lists are required. A missing comments or
      // comments_aggregated key goes to missingField, while an empty list is
      // accepted.
      return GetCommunityRomCommentsQuery.Data(
        roms_by_id = romsById,
        comments = comments ?: missingField(reader, "comments"),
        comments_aggregated = commentsAggregated ?: missingField(reader, "comments_aggregated")
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomCommentsQuery.Data) {
      writer.name("roms_by_id")
      RomDetailAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.roms_by_id)
      writer.name("comments")
      CommentAdapter2.obj().list().toJson(writer, customScalarAdapters, value.comments)
      writer.name("comments_aggregated")
      CountAdapter5.obj().list().toJson(writer, customScalarAdapters, value.comments_aggregated)
    }
  }

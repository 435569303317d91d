package app.graphql.adapter

import app.graphql.Adapter
import app.graphql.Adapters
import app.graphql.CustomScalarAdapters
import app.graphql.JsonReader
import app.graphql.JsonWriter
import app.graphql.ReaderErrors
import app.query2.GetCommunityRomCommentsQuery

/**
 * Root data of the rom comments query. The order of FIELD_NAMES fixes the index of each when
 * branch.
 */
object RomDetailsAdapter4 : Adapter<GetCommunityRomCommentsQuery.Data> {
    val FIELD_NAMES = listOf("roms_by_id", "comments", "comments_aggregated")
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.Data {
      var romsById: GetCommunityRomCommentsQuery.RomsById? = null
      var comments: List<GetCommunityRomCommentsQuery.Comment>? = null
      var commentsAggregated: List<GetCommunityRomCommentsQuery.CommentsAggregated>? = null
      while(true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> romsById = Adapters.nullable(RomDetailAdapter4.obj()).fromJson(reader, customScalarAdapters)
          1 -> comments = Adapters.list(CommentAdapter2.obj()).fromJson(reader, customScalarAdapters)
          2 -> commentsAggregated = Adapters.list(CountAdapter5.obj()).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // romsById may be null, but both lists are required. A missing comments or
      // comments_aggregated key goes to ReaderErrors.missingField, while an empty list is
      // accepted.
      return GetCommunityRomCommentsQuery.Data(
        romsById = romsById,
        comments = comments ?: ReaderErrors.missingField(reader, "comments"),
        commentsAggregated = commentsAggregated ?: ReaderErrors.missingField(reader, "comments_aggregated")
      )
    }

    /**
     * Always names all three keys, including roms_by_id when it is null. The caller must already
     * have opened the enclosing object.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomCommentsQuery.Data) {
      writer.name("roms_by_id")
      Adapters.nullable(RomDetailAdapter4.obj()).toJson(writer, customScalarAdapters, value.romsById)
      writer.name("comments")
      Adapters.list(CommentAdapter2.obj()).toJson(writer, customScalarAdapters, value.comments)
      writer.name("comments_aggregated")
      Adapters.list(CountAdapter5.obj()).toJson(writer, customScalarAdapters, value.commentsAggregated)
    }
  }

package app.graphql.adapter

import app.adapters.Adapter
import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.adapters.missingField
import app.query2.GetCommunityProfileCommentsQuery
import app.util.JsonReader
import app.util.JsonWriter

/**
 * Data of the profile comments query. Both lists are required: comments uses ContentAdapter for
 * each item, and comments_aggregated uses CountAdapter7.
 */
object CommentsAdapter : Adapter<GetCommunityProfileCommentsQuery.Data> {
  override fun write(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun read(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileCommentsQuery.Data {
    var comments: List<GetCommunityProfileCommentsQuery.Comment>? = null
    var commentsAggregated: List<GetCommunityProfileCommentsQuery.CommentsAggregated>? = null
    while(true) {
      // Index 0 is comments and 1 is comments_aggregated, following RESPONSE_KEYS. Changing either
      // order alone misroutes values.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> comments = Adapters.list(Adapters.adapterOf(ContentAdapter)).read(reader,
            customScalarAdapters)
        1 -> commentsAggregated =
            Adapters.list(Adapters.adapterOf(CountAdapter7)).read(reader, customScalarAdapters)
        else -> break
      }
    }
    // Each list is checked separately, so missingField receives the name of the first absent one.
    // Empty lists are accepted.
    if (comments == null) {
      missingField(reader, "comments")
    }
    if (commentsAggregated == null) {
      missingField(reader, "comments_aggregated")
    }
    return GetCommunityProfileCommentsQuery.Data(
      comments = comments,
      commentsAggregated = commentsAggregated
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Data,
  ) {
    writer.name("comments")
    Adapters.list(Adapters.adapterOf(ContentAdapter)).write(writer, customScalarAdapters,
        value.comments)
    writer.name("comments_aggregated")
    Adapters.list(Adapters.adapterOf(CountAdapter7)).write(writer, customScalarAdapters,
        value.commentsAggregated)
  }

  private val RESPONSE_KEYS: List<String> = listOf("comments", "comments_aggregated")
}

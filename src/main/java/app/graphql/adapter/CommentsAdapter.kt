/*
 * Converts GetCommunityProfileCommentsQuery.Data to and from JSON. fromJson reads the comments and
 * comments_aggregated arrays, passing each element to ContentAdapter or CountAdapter7 as an
 * object, and fails if either key never appears. toJson hands off to writeValue, which always
 * writes both keys in that fixed order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import app.query2.GetCommunityProfileCommentsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object CommentsAdapter : Adapter<GetCommunityProfileCommentsQuery.Data> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Data,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileCommentsQuery.Data {
    var comments: List<GetCommunityProfileCommentsQuery.Comment>? = null
    var commentsAggregated: List<GetCommunityProfileCommentsQuery.Comments_aggregated>? = null
    while(true) {
      // selectName gives the key's position in RESPONSE_KEYS, so comments_aggregated yields 1; any
      // result other than 0 or 1 ends the loop. If a key appears twice, the later value overwrites
      // the earlier one.
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> comments = ContentAdapter.obj().list().fromJson(reader,
            customScalarAdapters)
        1 -> commentsAggregated =
            CountAdapter7.obj().list().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // missingField throws, so a response lacking either array is rejected instead of being built
    // with null; an empty array still passes this check.
    if (comments == null) {
      missingField(reader, "comments")
    }
    if (commentsAggregated == null) {
      missingField(reader, "comments_aggregated")
    }
    return GetCommunityProfileCommentsQuery.Data(
      comments = comments,
      comments_aggregated = commentsAggregated
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Data,
  ) {
    writer.name("comments")
    // The nullable() inside list() lets list items that are null in the model be written as JSON
    // null.
    ContentAdapter.obj().nullable().list().toJson(writer, customScalarAdapters,
        value.comments)
    writer.name("comments_aggregated")
    CountAdapter7.obj().nullable().list().toJson(writer, customScalarAdapters,
        value.comments_aggregated)
  }

  private val RESPONSE_KEYS: List<String> = listOf("comments", "comments_aggregated")
}

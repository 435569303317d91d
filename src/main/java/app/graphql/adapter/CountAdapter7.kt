/*
 * Reads and writes the aggregate object that wraps a comment count, handing its single nested
 * count object to IdAdapter through obj().nullable().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityProfileCommentsQuery.Count
import app.query2.GetCommunityProfileCommentsQuery.Comments_aggregated

object CountAdapter7 : Adapter<Comments_aggregated> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      Comments_aggregated {
    var count: Count? = null
    while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> count = IdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // With no count key, or a null one, count stays null. Unknown keys are skipped by selectName,
    // and the loop ends when the object closes.
    return Comments_aggregated(
      count = count
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Comments_aggregated,
  ) {
    writer.name("count")
    IdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.count)
  }

  val RESPONSE_KEYS: List<String> = listOf("count")
}

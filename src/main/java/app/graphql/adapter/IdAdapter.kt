/*
 * Converts GetCommunityProfileCommentsQuery.Count, whose only field is a nullable integer id,
 * between JSON and the model. An absent id leaves the field null rather than triggering
 * missingField. writeValue always writes the id key, as a JSON null when the value is null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.GetCommunityProfileCommentsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IdAdapter : Adapter<GetCommunityProfileCommentsQuery.Count> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Count,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileCommentsQuery.Count {
    var id: Int? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // NullableIntAdapter turns a JSON null into a Kotlin null instead of failing. A repeated
        // id key keeps its last value.
        0 -> id = NullableIntAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    return GetCommunityProfileCommentsQuery.Count(
      id = id
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityProfileCommentsQuery.Count,
  ) {
    writer.name("id")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.id)
  }

  private val RESPONSE_KEYS: List<String> = listOf("id")
}

/*
 * Converts GetCommunityRomCommentsQuery.User_created1, made of a required string id and an
 * optional title, between JSON and the model. fromJson collects both keys in whatever order they
 * arrive, then requires that id was seen. writeValue writes id before title.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import app.query2.GetCommunityRomCommentsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object IdTitleAdapter : Adapter<GetCommunityRomCommentsQuery.User_created1> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.User_created1,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.User_created1 {
    var id: String? = null
    var title: String? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // StringAdapter expects a non-null string, so a JSON null id fails here. An id that is
        // absent altogether is caught by the check after the loop.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // title needs no such check because it is passed to the model as a nullable String.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetCommunityRomCommentsQuery.User_created1(
      id = id,
      title = title
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.User_created1,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
  }

  private val RESPONSE_KEYS: List<String> = listOf("id", "title")
}

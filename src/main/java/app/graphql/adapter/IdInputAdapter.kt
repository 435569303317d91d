/*
 * Converts GetCommunityViewerRomLikesQuery.Rom between JSON and the model. The model carries only
 * an id string. Unlike the nullable adapters beside it, this adapter treats the id as required in
 * both directions.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityViewerRomLikesQuery

object IdInputAdapter : Adapter<GetCommunityViewerRomLikesQuery.Rom> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityViewerRomLikesQuery.Rom {
    var id: String? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        // StringAdapter is the non-null string adapter, so the value under "id" must be a JSON
        // string rather than null.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If no id arrived, missingField is called rather than building a Rom without
    // one.
    return GetCommunityViewerRomLikesQuery.Rom(
        id = id ?: missingField(reader, "id")
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCommunityViewerRomLikesQuery.Rom
  ) {
    writer.name("id")
    // The id is written with no null handling, because the Rom constructor only ever received a
    // non-null id.
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }

  private val RES_NAMES: List<String> = listOf("id")
}

package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetCommunityViewerRomLikesQuery

/**
 * Reads and writes an object whose single field is a required "id" string.
 */
object IdInputAdapter : Adapter<GetCommunityViewerRomLikesQuery.Rom> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityViewerRomLikesQuery.Rom {
    var id: String? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If no id arrived, ReaderErrors.missingField is called rather than building a Rom without
    // one.
    return GetCommunityViewerRomLikesQuery.Rom(
        id = id ?: ReaderErrors.missingField(reader, "id")
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCommunityViewerRomLikesQuery.Rom
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }

  private val RES_NAMES: List<String> = listOf("id")
}

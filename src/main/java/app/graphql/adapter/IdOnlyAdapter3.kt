package app.graphql.adapter

import app.graphql.runtime.GraphQl.Adapter
import app.graphql.runtime.GraphQl.Adapters
import app.graphql.runtime.GraphQl.CustomScalarAdapters
import app.graphql.runtime.GraphQl.ReaderErrors
import app.graphql.runtime.GraphQlErrors.MissingFieldException
import app.json.JsonStreams.JsonReader
import app.json.JsonStreams.JsonWriter
import app.query2.GetCommunityRomListDetailQuery.CurrentViewerLike

/**
 * Maps a CurrentViewerLike that holds only a required id.
 */
object IdOnlyAdapter3 : Adapter<CurrentViewerLike> {
  val FIELD_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CurrentViewerLike {
    var id: String? = null
    while (true) {
      when (reader.selectName(FIELD_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // If the loop ended without an id, the read fails with MissingFieldException rather than
    // returning a like without one.
    if (id == null) {
      ReaderErrors.missingField(reader, "id")
      throw MissingFieldException()
    }

    return CurrentViewerLike(id)
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: CurrentViewerLike) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}

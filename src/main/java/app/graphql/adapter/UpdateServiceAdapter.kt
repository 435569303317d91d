package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.UpdateServiceQuery

/**
 * Top-level data for UpdateServiceQuery, holding a required update_service list.
 */
object UpdateServiceAdapter : Adapter<UpdateServiceQuery.Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateServiceQuery.Data {
    var updateService: List<UpdateServiceQuery.UpdateService>? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        // Each element goes through nonNullable(RomVersionAdapter). An empty array is valid and
        // gives an empty list.
        0 -> updateService =
            Adapters.list(Adapters.nonNullable(RomVersionAdapter)).fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // A missing update_service key goes to ReaderErrors.missingField and does not become an empty
    // list.
    return UpdateServiceQuery.Data(
        updateService = updateService ?: ReaderErrors.missingField(reader, "update_service")
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateServiceQuery.Data
  ) {
    writer.name("update_service")
    Adapters.list(Adapters.nonNullable(RomVersionAdapter)).toJson(writer, customScalarAdapters,
        value.updateService)
  }

  private val RES_NAMES: List<String> = listOf("update_service")
}

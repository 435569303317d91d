/*
 * Handles the top-level Data of UpdateServiceQuery. Its single required key, update_service, holds
 * a list of items, each converted by RomVersionAdapter through obj().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.UpdateServiceQuery

object UpdateServiceAdapter : Adapter<UpdateServiceQuery.Data> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateServiceQuery.Data {
    var updateService: List<UpdateServiceQuery.UpdateServiceItem>? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        // list() reads a JSON array and applies the object adapter to each element, so an empty
        // array gives an empty list.
        0 -> updateService =
            RomVersionAdapter.obj().list().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }

    // A missing update_service key goes to missingField and does not become an empty
    // list.
    return UpdateServiceQuery.Data(
        updateService = updateService ?: missingField(reader, "update_service")
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: UpdateServiceQuery.Data
  ) {
    writer.name("update_service")
    // The list is written without nullable(), so value.updateService is always emitted as an
    // array.
    RomVersionAdapter.obj().list().toJson(writer, customScalarAdapters,
        value.updateService)
  }

  private val RES_NAMES: List<String> = listOf("update_service")
}

/*
 * Writes the romId variable of RomByIdQuery as a non-null JSON string under the key romId.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import app.query2.RomByIdQuery
import com.apollographql.apollo.api.json.JsonWriter

object RomIdWriter {
  fun writeRomId(
    writer: JsonWriter,
    value: RomByIdQuery,
    customScalarAdapters: CustomScalarAdapters,
    hasTabCount: Boolean,
  ) {
    writer.name("romId")
    StringAdapter.toJson(writer, customScalarAdapters, value.romId)
  }
}

package app.graphql.adapter

import app.adapters.Adapters
import app.adapters.CustomScalarAdapters
import app.query2.RomByIdQuery
import app.util.JsonWriter

object RomIdWriter {
  /**
   * Writes the romId variable as a non-null string under the key "romId".
   */
  fun writeRomId(
    writer: JsonWriter,
    value: RomByIdQuery,
    customScalarAdapters: CustomScalarAdapters,
    hasTabCount: Boolean,
  ) {
    writer.name("romId")
    Adapters.StringAdapter.write(writer, customScalarAdapters, value.romId)
  }
}

package app.graphql.adapter

import app.adapters.GameInputAdapter
import app.graphql.runtime.Adapters
import app.graphql.runtime.CustomScalarAdapters
import app.graphql.runtime.JsonWriter
import app.graphql.runtime.Optional
import app.query2.GetRomsQuery

/**
 * Writes the variables of GetRomsQuery
 */
object PagingVariablesWriter {
  /**
   * Writes each variable that is present
   */
  fun writeArgs(writer: JsonWriter, value: GetRomsQuery, customScalarAdapters: CustomScalarAdapters, includeAll: Boolean) {
    // A variable that is not Optional.Present is omitted entirely. A Present value holding null is
    // still written, as an explicit null through the nullable adapter.
    if (value.offset is Optional.Present) {
      writer.name("offset")
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.offset)
    }
    if (value.limit is Optional.Present) {
      writer.name("limit")
      Adapters.present(Adapters.NullableIntAdapter).toJson(writer, customScalarAdapters, value.limit)
    }
    if (value.sort is Optional.Present) {
      writer.name("sort")
      Adapters.present(Adapters.nullable(Adapters.list(Adapters.NullableStringAdapter))).toJson(writer, customScalarAdapters, value.sort)
    }
    // filter is a nested input object, written by GameInputAdapter inside the nullable wrapper.
    if (value.filter is Optional.Present) {
      writer.name("filter")
      Adapters.present(Adapters.nullable(Adapters.typed(GameInputAdapter))).toJson(writer, customScalarAdapters, value.filter)
    }
  }
}

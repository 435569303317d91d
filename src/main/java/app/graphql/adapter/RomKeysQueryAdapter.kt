package app.graphql.adapter

import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.Optional
import app.graphql.json.JsonWriter
import app.query2.GetMissingRomsQuery

object RomKeysQueryAdapter {
  fun write(
    writer: JsonWriter,
    `value`: GetMissingRomsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // Sent only when Present. The list may be null, but its items use the non-null StringAdapter.
    if (value.romKeys is Optional.Present) {
      writer.name("romKeys")
      Adapters.optional(Adapters.nullable(Adapters.list(Adapters.StringAdapter))).toJson(writer,
      				    customScalarAdapters, value.romKeys)
    }
  }
}

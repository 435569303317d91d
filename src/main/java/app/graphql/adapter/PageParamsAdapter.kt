package app.graphql.adapter

import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.Optional
import app.graphql.json.JsonWriter
import app.query2.GetCommunityTicketsQuery

object PageParamsAdapter {
  fun write(
    writer: JsonWriter,
    `value`: GetCommunityTicketsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // Written only when Present, so Absent leaves "statuses" out entirely while Present(null)
    // sends an explicit null.
    if (value.statuses is Optional.Present) {
      writer.name("statuses")
      Adapters.optional(
	Adapters.nullable(Adapters.list(Adapters.NullableStringAdapter))).toJson(writer,
      				    customScalarAdapters, value.statuses)
    }
    // limit and offset are always sent.
    writer.name("limit")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}

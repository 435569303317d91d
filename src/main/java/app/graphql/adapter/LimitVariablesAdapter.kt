package app.graphql.adapter

import app.graphql.runtime.GraphQl.Adapters
import app.graphql.runtime.GraphQl.CustomScalarAdapters
import app.json.JsonStreams.JsonWriter
import app.query2.GetHomeTouchSkinsQuery

object LimitVariablesAdapter {
  fun writeVariables(
    writer: JsonWriter,
    value: GetHomeTouchSkinsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // limit is a non-null Int and the only variable, so it is always written.
    writer.name("limit")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.limit)
  }
}

package app.graphql.adapter

import app.graphql.runtime.GraphQl.Adapters
import app.graphql.runtime.GraphQl.CustomScalarAdapters
import app.graphql.runtime.GraphQl.Optional
import app.json.JsonStreams.JsonWriter
import app.query2.GetCommunityProfileCommentsQuery

/**
 * Adapter that writes the variables of [GetCommunityProfileCommentsQuery]
 * into a json.
 */
object TicketsVariablesAdapter {
  /**
   * userId, limit and offset are non-null, so they are always written.
   */
  fun writeVariables(
    writer: JsonWriter,
    value: GetCommunityProfileCommentsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("userId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // An Absent statuses omits the key entirely. Present(null) still writes the key, so an
    // explicit null stays distinct from an omitted variable.
    if (value.statuses is Optional.Present) {
      writer.name("statuses")
      Adapters.optional(Adapters.nullable(Adapters.list(Adapters.NullableStringAdapter)))
        .toJson(writer, customScalarAdapters, value.statuses)
    }
    writer.name("limit")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}

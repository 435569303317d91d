package app.graphql.adapter

import app.graphql.runtime.GraphQl.Adapters
import app.graphql.runtime.GraphQl.CustomScalarAdapters
import app.graphql.runtime.GraphQl.Optional
import app.json.JsonStreams.JsonWriter
import app.query2.GetActivePurchaseSupportTicketQuery

/**
 * Adapter that writes the variables of [GetActivePurchaseSupportTicketQuery]
 * into a json.
 */
object StatusesVariablesAdapter {
  /**
   * statuses is the only variable. When it is Absent nothing is written, and the variables object
   * stays empty.
   */
  fun writeVariables(
    writer: JsonWriter,
    value: GetActivePurchaseSupportTicketQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Present(null) still writes the key with a null value, which differs from leaving it out.
    if (value.statuses is Optional.Present) {
      writer.name("statuses")
      Adapters.optional(Adapters.nullable(Adapters.list(Adapters.NullableStringAdapter)))
        .toJson(writer, customScalarAdapters, value.statuses)
    }
  }
}

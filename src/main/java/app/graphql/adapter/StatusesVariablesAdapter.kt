/*
 * Writes the optional statuses variable. When statuses is absent nothing is written, so the JSON
 * then carries no variables at all.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetActivePurchaseSupportTicketQuery

/**
 * Adapter that writes the variables of [GetActivePurchaseSupportTicketQuery]
 * into a json.
 */
object StatusesVariablesAdapter {
  fun writeVariables(
    writer: JsonWriter,
    value: GetActivePurchaseSupportTicketQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // Absent skips the key entirely, Present(null) writes "statuses": null, and
    // Present(listOf("open", null)) writes ["open", null]. present() unwraps the Optional before
    // the list adapter runs.
    if (value.statuses is Optional.Present) {
      writer.name("statuses")
      NullableStringAdapter.list().nullable().present()
        .toJson(writer, customScalarAdapters, value.statuses as com.apollographql.apollo.api.Optional.Present<List<String?>?>)
    }
  }
}

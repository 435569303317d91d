/*
 * Writes the four variables of GetCommunityProfileCommentsQuery into the open variables object.
 * userId, limit and offset are written every time, and statuses only when it is present.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityProfileCommentsQuery

/**
 * Adapter that writes the variables of [GetCommunityProfileCommentsQuery]
 * into a json.
 */
object TicketsVariablesAdapter {
  fun writeVariables(
    writer: JsonWriter,
    value: GetCommunityProfileCommentsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    // userId, limit and offset go through non-null adapters, so they are written as a string and
    // two integers on every call.
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    // An absent statuses leaves the key out entirely, while Present(null) still writes "statuses":
    // null.
    if (value.statuses is Optional.Present) {
      writer.name("statuses")
      NullableStringAdapter.list().nullable().present()
        .toJson(writer, customScalarAdapters, value.statuses as com.apollographql.apollo.api.Optional.Present<List<String?>?>)
    }
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}

/*
 * Writes the variables of GetCommunityTicketsQuery as JSON name/value pairs: an optional statuses
 * list first, then limit and offset as integers.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityTicketsQuery

object PageParamsAdapter {
  fun write(
    writer: JsonWriter,
    `value`: GetCommunityTicketsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean,
  ) {
    // An Absent statuses omits the key entirely, while Present(null) writes "statuses":null. For
    // example, Absent with limit 20 and offset 40 writes only "limit":20,"offset":40.
    if (value.statuses is Optional.Present) {
      writer.name("statuses")
      NullableStringAdapter.list().nullable().present().toJson(writer,
      				    customScalarAdapters, value.statuses)
    }
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}

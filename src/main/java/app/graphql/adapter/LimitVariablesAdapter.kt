/*
 * Writes the single variable of GetHomeTouchSkinsQuery, limit, as a non-null integer under the
 * "limit" key of an already open JSON object.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeTouchSkinsQuery

object LimitVariablesAdapter {
  fun writeVariables(
    writer: JsonWriter,
    value: GetHomeTouchSkinsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean
  ) {
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
  }
}

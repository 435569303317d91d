/*
 * Writes the four variables of GetCommunityRomListDetailQuery into the request JSON: listId,
 * viewerId, limit and offset.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomListDetailQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter

internal object ListVariablesWriter {
  fun writeVariables(writer: JsonWriter, value: GetCommunityRomListDetailQuery, customScalarAdapters: CustomScalarAdapters, includeDefaults: Boolean) {
          // There is no Optional check and only non-null adapters are used, so every request
          // carries all four keys in this fixed order.
          writer.name("listId")
          StringAdapter.toJson(writer, customScalarAdapters, value.listId)
          writer.name("viewerId")
          StringAdapter.toJson(writer, customScalarAdapters, value.viewerId)
          writer.name("limit")
          IntAdapter.toJson(writer, customScalarAdapters, value.limit)
          writer.name("offset")
          IntAdapter.toJson(writer, customScalarAdapters, value.offset)
        }
}

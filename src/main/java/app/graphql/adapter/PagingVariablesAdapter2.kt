package app.graphql.adapter

import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.JsonWriter
import app.query2.GetCommunityViewerRomLikesQuery

/**
 * Writes the query variables userId, limit and offset. All three are non-null and always written,
 * whatever withDefaults holds.
 */
object PagingVariablesAdapter2 {
  fun writeVariables(
    writer: JsonWriter,
    value: GetCommunityViewerRomLikesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean
  ) {
    writer.name("userId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId)

    writer.name("limit")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.limit)

    writer.name("offset")
    Adapters.IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}

package app.graphql.adapter

import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.json.JsonWriter
import app.query2.GetCommunityViewerRomLikeByRomQuery

/**
 * Writes the userId and romId variables as name and value pairs.
 */
object UserRomIdsAdapter {
  fun write(
    writer: JsonWriter,
    value: GetCommunityViewerRomLikeByRomQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean
  ) {
    writer.name("userId")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("romId")
    // romId goes through AnyAdapter, so its type is not fixed.
    Adapters.AnyAdapter.toJson(writer, customScalarAdapters, value.romId)
  }
}

/*
 * Writes the variables of GetCommunityViewerRomLikesQuery (userId, limit and offset) into the
 * request's variables object. Unlike the response adapters it only writes, and each value goes
 * through a non-null adapter, so all three keys are always emitted.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityViewerRomLikesQuery

object PagingVariablesAdapter2 {
  fun writeVariables(
    writer: JsonWriter,
    value: GetCommunityViewerRomLikesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)

    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)

    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}

/*
 * Writes the variables of GetCommunityLikedRomListsQuery into a JSON object: userId as a string,
 * then limit and offset as integers, in that order. There is no null handling, since each value
 * goes through a non-null adapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery

object ItemsQueryVariablesAdapter {
  public fun writeVariables(
    writer: JsonWriter,
    `value`: GetCommunityLikedRomListsQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("limit")
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)
    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)
  }
}

/*
 * Writes the userId and romId values of GetCommunityViewerRomLikeByRomQuery as JSON name/value
 * pairs; the caller opens and closes the enclosing object.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityViewerRomLikeByRomQuery

object UserRomIdsAdapter {
  fun write(
    writer: JsonWriter,
    value: GetCommunityViewerRomLikeByRomQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaults: Boolean
  ) {
    writer.name("userId")
    StringAdapter.toJson(writer, customScalarAdapters, value.userId)
    writer.name("romId")
    // AnyAdapter writes romId according to its runtime type, whereas userId must be a String.
    AnyAdapter.toJson(writer, customScalarAdapters, value.romId)
  }
}

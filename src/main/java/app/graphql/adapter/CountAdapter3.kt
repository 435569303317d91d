/*
 * Converts GetCommunityLikedRomListsQuery.Rom_list_likes_aggregated to and from JSON. Its one
 * field, count, is a nested object passed to IntIdAdapter, wrapped by obj() and nullable().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery

object CountAdapter3 : Adapter<GetCommunityLikedRomListsQuery.Rom_list_likes_aggregated> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomListsQuery.Rom_list_likes_aggregated {
    var count: GetCommunityLikedRomListsQuery.Count? = null
    while (true) {
      // selectName gives the key's index in RES_NAMES, so 0 means "count". Any other result ends
      // the loop. A repeated count key keeps the last value read.
      when (reader.selectName(RES_NAMES)) {
        0 -> count = IntIdAdapter.obj().nullable()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    return GetCommunityLikedRomListsQuery.Rom_list_likes_aggregated(
        count = count
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCommunityLikedRomListsQuery.Rom_list_likes_aggregated
  ) {
    writer.name("count")
    // A null count is still written, as JSON null, because nullable() handles it before
    // IntIdAdapter is reached.
    IntIdAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.count)
  }

  private val RES_NAMES: List<String> = listOf("count")
}

/*
 * Maps a count object of the user rom-lists query to GetCommunityUserRomListsQuery.Count and back.
 * The JSON key is id, an optional integer, and it is stored in the countId field. Both directions
 * work on an object the caller has opened.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityUserRomListsQuery

object IdAdapter5 : Adapter<GetCommunityUserRomListsQuery.Count> {
  val RESPONSE_NAMES: List<String> = listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityUserRomListsQuery.Count {
    var countId: Int? = null

    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // An absent key or a JSON null leaves countId null, and no missing-field check follows.
        0 -> countId = NullableIntAdapter.fromJson(reader, customScalarAdapters)

        else -> break
      }
    }

    return GetCommunityUserRomListsQuery.Count(
	countId = countId
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityUserRomListsQuery.Count,
  ) {
    writer.name("id")
    NullableIntAdapter.toJson(writer, customScalarAdapters, value.countId)
  }
}

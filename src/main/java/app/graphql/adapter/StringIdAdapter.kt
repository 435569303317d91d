/*
 * Converts GetCommunityViewerRomLikeByRomQuery.Rom_like, an object with a single required string
 * id, to and from JSON; RomLikesAdapter applies it to each element of rom_likes.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityViewerRomLikeByRomQuery

internal object StringIdAdapter : Adapter<GetCommunityViewerRomLikeByRomQuery.Rom_like> {
  val RESPONSE_NAMES: List<String> =
      listOf("id")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityViewerRomLikeByRomQuery.Rom_like {
    var id: String? = null
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // The id is enforced twice: a null value fails in StringAdapter and a missing key fails in
    // missingField, so only an object with a string id, such as {"id":"9"}, yields Rom_like(id =
    // "9").
    return GetCommunityViewerRomLikeByRomQuery.Rom_like(
        id = id ?: missingField(reader, "id")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityViewerRomLikeByRomQuery.Rom_like) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}

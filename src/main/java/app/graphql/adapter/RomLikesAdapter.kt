/*
 * Reads and writes the data of GetCommunityViewerRomLikeByRomQuery, which is a required list under
 * rom_likes whose items StringIdAdapter parses through obj() and list().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityViewerRomLikeByRomQuery

internal object RomLikesAdapter : Adapter<GetCommunityViewerRomLikeByRomQuery.Data> {
  val RESPONSE_NAMES: List<String> =
      listOf("rom_likes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityViewerRomLikeByRomQuery.Data {
    var romLikes: List<GetCommunityViewerRomLikeByRomQuery.Rom_like>? = null
    // rom_likes is the only key matched, and the loop stops on any other selectName result, so
    // romLikes stays null if the key never came.
    loop@while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> romLikes = StringIdAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // An empty array gives an empty list, but an absent rom_likes makes missingField throw.
    return GetCommunityViewerRomLikeByRomQuery.Data(
        rom_likes = romLikes ?: missingField(reader, "rom_likes")
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityViewerRomLikeByRomQuery.Data) {
    writer.name("rom_likes")
    StringIdAdapter.obj().list().toJson(writer, customScalarAdapters, value.rom_likes)
  }
}

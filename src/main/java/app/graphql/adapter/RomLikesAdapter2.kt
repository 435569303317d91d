/*
 * Converts the data of the viewer's ROM likes query between JSON and Data, which holds the list
 * rom_likes. Each list element is read and written as an object by RomRefAdapter. The list is
 * required: if its key is absent, fromJson fails instead of returning Data.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityViewerRomLikesQuery.Data
import app.query2.GetCommunityViewerRomLikesQuery.Rom_like

object RomLikesAdapter2 : Adapter<Data> {
  /**
   * Single key, so selectName yields 0 only for "rom_likes".
   */
  val RESPONSE_KEYS: List<String> = listOf("rom_likes")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Data {
    var romLikes: List<Rom_like>? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        // The list adapter is not wrapped with nullable(), so neither the list nor its elements
        // are read as nullable values.
        0 ->
            romLikes =
                RomRefAdapter.obj().list().fromJson(reader, customScalarAdapters)
        else -> break@loop
      }
    }
    // missingField does not return, so romLikes is non-null when it reaches Data.
    if (romLikes == null) {
      missingField(reader, "rom_likes")
    }
    return Data(romLikes)
  }

  override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: Data,
  ) {
    // Writes the list as a JSON array with each element as an object, the same shape that fromJson
    // reads.
    writer.name("rom_likes")
    RomRefAdapter.obj().list().toJson(writer, customScalarAdapters, value.rom_likes)
  }
}

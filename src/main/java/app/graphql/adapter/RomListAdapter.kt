/*
 * Reads and writes GetCommunityLikedRomListsQuery.Rom_list_like, an entry with a required id and
 * an optional rom_list object handled by RomSetAdapter2. Values are collected by key index during
 * the loop. The entry is built afterward, with id checked at construction.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery

object RomListAdapter : Adapter<GetCommunityLikedRomListsQuery.Rom_list_like> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomListsQuery.Rom_list_like {
    var id: String? = null
    var romList: GetCommunityLikedRomListsQuery.Rom_list? = null
    while (true) {
      // Index 0 is "id" and 1 is "rom_list", as in RES_NAMES. The two keys may come in either
      // order, and any other result from selectName ends the loop.
      when (reader.selectName(RES_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> romList = RomSetAdapter2.obj().nullable()
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without an id, missingField is called instead of building the entry.
    return GetCommunityLikedRomListsQuery.Rom_list_like(
        id = id ?: missingField(reader, "id"),
        rom_list = romList
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCommunityLikedRomListsQuery.Rom_list_like
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("rom_list")
    // A null rom_list is written as JSON null through nullable(), so the key is always present in
    // the output.
    RomSetAdapter2.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_list)
  }

  private val RES_NAMES: List<String> = listOf("id", "rom_list")
}

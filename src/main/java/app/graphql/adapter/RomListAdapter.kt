package app.graphql.adapter

import app.graphql.api.Adapter
import app.graphql.api.Adapters
import app.graphql.api.CustomScalarAdapters
import app.graphql.api.ReaderErrors
import app.graphql.json.JsonReader
import app.graphql.json.JsonWriter
import app.query2.GetCommunityLikedRomListsQuery

/**
 * Maps one liked-list entry: a required id and an optional rom_list object.
 */
object RomListAdapter : Adapter<GetCommunityLikedRomListsQuery.RomListLike> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomListsQuery.RomListLike {
    var id: String? = null
    var romList: GetCommunityLikedRomListsQuery.RomList? = null
    while (true) {
      when (reader.selectName(RES_NAMES)) {
        0 -> id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
        // A JSON null leaves romList null. An object is parsed by RomSetAdapter2.
        1 -> romList = Adapters.nullable(Adapters.nonNullable(RomSetAdapter2))
            .fromJson(reader, customScalarAdapters)
        else -> break
      }
    }

    // Without an id, ReaderErrors.missingField is called instead of building the entry.
    return GetCommunityLikedRomListsQuery.RomListLike(
        id = id ?: ReaderErrors.missingField(reader, "id"),
        romList = romList
    )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    value: GetCommunityLikedRomListsQuery.RomListLike
  ) {
    writer.name("id")
    Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // rom_list is written even when null, so the key always appears in the output.
    writer.name("rom_list")
    Adapters.nullable(Adapters.nonNullable(RomSetAdapter2)).toJson(writer, customScalarAdapters,
        value.romList)
  }

  private val RES_NAMES: List<String> = listOf("id", "rom_list")
}

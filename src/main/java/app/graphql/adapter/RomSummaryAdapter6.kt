/*
 * Converts GetCommunityLikedRomListsQuery.Roms_id between JSON and the model. It holds a required
 * id, two nullable titles and an optional rom_cover object that is read and written through
 * FileDownloadAdapter wrapped by obj() and nullable(). Reading matches keys by index, and writing
 * emits the four keys in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetCommunityLikedRomListsQuery

object RomSummaryAdapter6 : Adapter<GetCommunityLikedRomListsQuery.Roms_id> {
  val RESPONSE_NAMES = listOf("id", "title_fa", "title_en", "rom_cover")

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      GetCommunityLikedRomListsQuery.Roms_id {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var romCover: GetCommunityLikedRomListsQuery.Rom_cover? = null

    loop@ while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // A rom_cover sent as JSON null is consumed by nullable() and leaves romCover null without
        // calling FileDownloadAdapter. A rom_cover object is opened by obj(), and
        // FileDownloadAdapter reads its keys.
        3 ->
            romCover = FileDownloadAdapter.obj().nullable().fromJson(reader,
                customScalarAdapters)

        else -> break@loop
      }
    }

    // For example, {"id":"7","title_en":"X"} gives a Roms_id with id 7 and title_en X, with
    // title_fa and rom_cover null. Dropping "id" leads to missingField instead.
    return GetCommunityLikedRomListsQuery.Roms_id(
          id = id ?: missingField(reader, "id"),
          title_fa = titleFa,
          title_en = titleEn,
          rom_cover = romCover,
        )
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityLikedRomListsQuery.Roms_id,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("rom_cover")
    FileDownloadAdapter.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_cover)
  }
}

/*
 * Converts GetCommunityProfileOverviewQuery.Roms_id between JSON and Kotlin. The object has a
 * required string id, two optional titles and two optional nested objects that
 * DisplayNameFaAdapter and FileRefAdapter read. fromJson collects values by key index and then
 * checks id, and toJson writes the five keys in RESPONSE_NAMES order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityProfileOverviewQuery

internal object RomSummaryAdapter3 : Adapter<GetCommunityProfileOverviewQuery.Roms_id> {
  /**
   * The index of each name is its branch number in fromJson, so id is 0 and rom_cover is 4.
   */
  val RESPONSE_NAMES: List<String> = listOf(
    "id",
    "title_fa",
    "title_en",
    "platform",
    "rom_cover"
  )

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Roms_id {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var platform: GetCommunityProfileOverviewQuery.Platform? = null
    var romCover: GetCommunityProfileOverviewQuery.Rom_cover? = null
    while (true) {
      when (reader.selectName(RESPONSE_NAMES)) {
        // StringAdapter does not accept a JSON null, so id must be a string whenever the key is
        // present.
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // Both nested objects pass through nullable() first, so a null gives a null property, and
        // an object is opened by obj() before its adapter reads it.
        3 -> platform = DisplayNameFaAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        4 -> romCover = FileRefAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
        else -> break
      }
    }
    // Only id goes through missingField, so for {"id":"3","title_en":"x"} the result has id "3",
    // title_en "x" and the other three fields null.
    return GetCommunityProfileOverviewQuery.Roms_id(
      id = id ?: missingField(reader, "id"),
      title_fa = titleFa,
      title_en = titleEn,
      platform = platform,
      rom_cover = romCover
    )
  }

  override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Roms_id) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    writer.name("platform")
    DisplayNameFaAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
    writer.name("rom_cover")
    FileRefAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
  }
}

/*
 * Converts GetCommunityRomCommentsQuery.Roms_by_id between JSON and the model. It holds a required
 * string id, the nullable strings title_fa and title_en, and a nullable rom_cover object. fromJson
 * reads keys in whatever order they arrive, decodes rom_cover through FileAdapter4 and rejects
 * input without an id. writeValue writes the four keys in RESPONSE_KEYS order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.missingField
import app.query2.GetCommunityRomCommentsQuery
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object RomDetailAdapter4 : Adapter<GetCommunityRomCommentsQuery.Roms_by_id> {
  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.Roms_by_id,
  ) {
    writeValue(writer, customScalarAdapters, value)
  }

  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsQuery.Roms_by_id {
    var id: String? = null
    var titleFa: String? = null
    var titleEn: String? = null
    var romCover: GetCommunityRomCommentsQuery.Rom_cover? = null
    while(true) {
      when (reader.selectName(RESPONSE_KEYS)) {
        0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
        1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
        // nullable() returns null for a JSON null; otherwise obj() opens the object and
        // FileAdapter4 reads its fields.
        3 -> romCover = FileAdapter4.obj().nullable().fromJson(reader,
            customScalarAdapters)
        else -> break
      }
    }
    // Only id is enforced; the other three fields stay null if their keys never appear. For
    // example, {"id":"5"} yields a Roms_by_id with three null fields.
    if (id == null) {
      missingField(reader, "id")
    }
    return GetCommunityRomCommentsQuery.Roms_by_id(
      id = id,
      title_fa = titleFa,
      title_en = titleEn,
      rom_cover = romCover
    )
  }

  internal fun writeValue(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: GetCommunityRomCommentsQuery.Roms_by_id,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    writer.name("title_fa")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
    writer.name("title_en")
    NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
    // The key is still written when no cover is set, with the value null.
    writer.name("rom_cover")
    FileAdapter4.obj().nullable().toJson(writer, customScalarAdapters,
        value.rom_cover)
  }

  private val RESPONSE_KEYS: List<String> = listOf("id", "title_fa", "title_en", "rom_cover")
}

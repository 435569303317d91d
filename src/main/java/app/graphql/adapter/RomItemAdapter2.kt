/*
 * Maps the Story_rom object of GetStoriesQuery between JSON and Kotlin. Scalar fields are read
 * directly, while platform, rom_cover and rom_logo are nested objects handed to
 * LocalizedNameAdapter, FileDetailsAdapter and FileSummaryAdapter2 through obj() and nullable().
 * fromJson accepts fields in any order and builds the object once the loop ends, and toJson writes
 * them in FIELD_NAMES order.
 */
package app.graphql.adapter

import app.query2.GetStoriesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomItemAdapter2 : Adapter<GetStoriesQuery.Story_rom> {
    /**
     * Each name's position is its branch number in the when of fromJson, running from 0 for "id"
     * to 6 for "rom_logo".
     */
    val FIELD_NAMES = listOf("id", "platform_id", "title_en", "title_fa", "platform", "rom_cover", "rom_logo")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetStoriesQuery.Story_rom {
      var id: String? = null
      var platform_id: String? = null
      var title_en: String? = null
      var title_fa: String? = null
      var platform: GetStoriesQuery.Platform? = null
      var rom_cover: GetStoriesQuery.Rom_cover? = null
      var rom_logo: GetStoriesQuery.Rom_logo? = null

      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> platform_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> title_en = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          3 -> title_fa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // nullable() turns a JSON null for the nested object into a null property, and obj()
          // makes the inner adapter read inside that object's braces.
          4 -> platform = LocalizedNameAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          5 -> rom_cover = FileDetailsAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
          6 -> rom_logo = FileSummaryAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A missing "id" fails the parse through missingField; every other property, including the
      // three nested objects, may be null.
      return GetStoriesQuery.Story_rom(
        id ?: missingField(reader, "id"),
        platform_id,
        title_en,
        title_fa,
        platform,
        rom_cover,
        rom_logo
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetStoriesQuery.Story_rom) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("platform_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
      writer.name("title_en")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
      writer.name("title_fa")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
      writer.name("platform")
      // The same adapter chains are used as in fromJson, so a round trip writes a null nested
      // object back as JSON null.
      LocalizedNameAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
      writer.name("rom_cover")
      FileDetailsAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
      writer.name("rom_logo")
      FileSummaryAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.rom_logo)
    }
}

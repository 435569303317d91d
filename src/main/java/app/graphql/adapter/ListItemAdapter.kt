/*
 * Maps OnBlock_roms_by_console of GetHomeQuery between JSON and Kotlin. fromJson collects six
 * fields in any order into local variables and then builds the object, while toJson writes them
 * back in the fixed order of FIELD_NAMES. Only "id" is required; title, type, platform_id and the
 * two show flags may each be absent or null.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object ListItemAdapter : Adapter<GetHomeQuery.OnBlock_roms_by_console> {
    /**
     * Each name's index in this list is the number matched in the when below, so reordering or
     * inserting names requires renumbering those branches.
     */
    val FIELD_NAMES = listOf("id", "title", "show_title", "type", "show_rom_title", "platform_id")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlock_roms_by_console {
      var id: String? = null
      var title: String? = null
      // The flags are kept as Boolean?, so an unset flag stays distinct from false.
      var show_title: Boolean? = null
      var type: String? = null
      var show_rom_title: Boolean? = null
      var platform_id: String? = null

      while (true) {
        when (reader.selectName(FIELD_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          2 -> show_title = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          3 -> type = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> show_rom_title = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> platform_id = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // Only id is checked, by missingField; every other argument is passed through as read and
      // may be null.
      return GetHomeQuery.OnBlock_roms_by_console(
        id ?: missingField(reader, "id"),
        title,
        show_title,
        type,
        show_rom_title,
        platform_id
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.OnBlock_roms_by_console) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("show_title")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
      writer.name("type")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.type)
      writer.name("show_rom_title")
      NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_rom_title)
      writer.name("platform_id")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
    }
}

/*
 * Maps a rom record of the comments preview query to
 * GetCommunityRomCommentsPreviewQuery.Roms_by_id and back. fromJson stores values by their index
 * in RESPONSE_NAMES and passes the nested rom_cover to FileRefAdapter3. It leaves the loop once no
 * listed name is left and only then checks that id arrived. toJson writes the four names in list
 * order.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomCommentsPreviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomAdapter : Adapter<GetCommunityRomCommentsPreviewQuery.Roms_by_id> {
    /**
     * Index 3 is the nested rom_cover object; the others are plain strings.
     */
    val RESPONSE_NAMES = listOf("id", "title_fa", "title_en", "rom_cover")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomCommentsPreviewQuery.Roms_by_id {
        var id: String? = null
        var titleFa: String? = null
        var titleEn: String? = null
        var romCover: GetCommunityRomCommentsPreviewQuery.Rom_cover? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() maps a JSON null rom_cover to null, and obj() lets FileRefAdapter3
                // read the object's own fields.
                3 -> romCover = FileRefAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // This check runs after the loop, yet works as in the other readers: missingField throws,
        // so a record without id is never built, and id reaches the constructor as a non-null
        // String. Example: {"id":"12","title_en":"X"} gives Roms_by_id("12", null, "X", null).
        if (id == null) {
            missingField(reader, "id")
        }
        return GetCommunityRomCommentsPreviewQuery.Roms_by_id(id, titleFa, titleEn, romCover)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityRomCommentsPreviewQuery.Roms_by_id) {
        writer.name("id"); StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title_fa"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
        writer.name("title_en"); NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
        // rom_cover is written as JSON null or as a nested object produced by FileRefAdapter3.
        writer.name("rom_cover")
        FileRefAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
    }
}

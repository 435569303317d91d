/*
 * Converts RomsId of GetCommunityUserRomListsQuery, a short rom summary, between JSON and Kotlin.
 * The JSON keys are snake_case ("title_fa", "rom_cover") while the Kotlin properties are camelCase
 * (titleFa, romCover), so the mapping between the two lives here in both directions. Only "id" is
 * required, and the cover is a nested object decoded by FileAdapter.
 */
package app.graphql.adapter

import app.query2.GetCommunityUserRomListsQuery.RomCover2
import app.query2.GetCommunityUserRomListsQuery.RomsId
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomSummaryAdapter2 : com.apollographql.apollo.api.Adapter<RomsId> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomsId {
        var localItemId: String? = null
        var localTitleFa: String? = null
        var localTitleEn: String? = null
        var localRomCover: RomCover2? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> localItemId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localTitleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> localTitleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // A JSON null for rom_cover passes through nullable() as a null RomCover2. An
                // object is opened by obj() and read by FileAdapter.
                3 -> localRomCover = FileAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // missingField throws when "id" was never matched, since RomsId.id cannot be null.
        val id = localItemId ?: missingField(reader, "id")

        return RomsId(id = id, titleFa = localTitleFa, titleEn = localTitleEn, romCover = localRomCover)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RomsId) {
        (writer).name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        (writer).name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleFa)
        (writer).name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleEn)
        (writer).name("rom_cover")
        FileAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.romCover)
    }

    val RESPONSE_NAMES = listOf("id", "title_fa", "title_en", "rom_cover")
}

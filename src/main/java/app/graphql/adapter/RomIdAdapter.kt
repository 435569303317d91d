/*
 * Reads and writes GetCommunityUserRomListsQuery.Rom, which wraps one nullable nested object under
 * the JSON key roms_id. The nested content is decoded and encoded by RomSummaryAdapter2, with
 * obj() handling the object boundaries and nullable() letting a JSON null become a null romsId.
 */
package app.graphql.adapter

import app.query2.GetCommunityUserRomListsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomIdAdapter : Adapter<GetCommunityUserRomListsQuery.Rom> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityUserRomListsQuery.Rom {
        var _romsId: GetCommunityUserRomListsQuery.RomsId? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // If roms_id is absent, _romsId stays null. This is the same result as an explicit
                // null, because the field is not checked with missingField.
                0 ->
                    _romsId = RomSummaryAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityUserRomListsQuery.Rom(romsId = _romsId)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityUserRomListsQuery.Rom,
    ) {
        writer.name("roms_id")
        RomSummaryAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.romsId)
    }

    private val RESPONSE_NAMES: List<String> = listOf("roms_id")
}

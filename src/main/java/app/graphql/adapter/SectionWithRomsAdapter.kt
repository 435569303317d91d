/*
 * Converts the OnBlock_daily_selection part of GetHomeQuery between JSON and its class. It holds
 * the id, title and show_title fields, plus a roms array whose items go through
 * RomSummaryAdapter5. fromJson collects the four fields in any order and then builds the object,
 * and toJson writes them in FIELD_NAMES order. Both methods assume the caller has already opened
 * the surrounding JSON object.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object SectionWithRomsAdapter : com.apollographql.apollo.api.Adapter<GetHomeQuery.OnBlock_daily_selection> {
    /**
     * Index positions here match the when branches in fromJson, so adding a field means adding a
     * branch with the next number.
     */
    val FIELD_NAMES = listOf("id",
            "title",
            "show_title",
            "roms")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlock_daily_selection {
        var id: String? = null
        var title: String? = null
        var showTitle: Boolean? = null
        // The roms list may be null; its entries are non-null, as GetHomeQuery declares.
        var roms: List<GetHomeQuery.Rom7>? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // The adapter chain reads inside out: an object per item, a list of those, then the
                // whole list nullable.
                3 -> roms = RomSummaryAdapter5.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id is enforced through missingField. An absent roms field leaves roms null, which
        // differs from an empty array, which gives an empty list.
        return GetHomeQuery.OnBlock_daily_selection(
                id = id ?: missingField(reader, "id"),
                title = title,
                show_title = showTitle,
                roms = roms
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetHomeQuery.OnBlock_daily_selection) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
        // A null roms value is still written under its name as JSON null, not left out.
        writer.name("roms")
        // Uses the same chain as fromJson.
        RomSummaryAdapter5.obj().list().nullable().toJson(writer, customScalarAdapters, value.roms)
    }
}

/*
 * Reads and writes the OnBlock_title_grid block of GetHomeQuery. The block has a required id, an
 * optional title and show_title flag, and a list of ROMs whose items are read by
 * RomListItemAdapter. Keys may arrive in any order, and toJson writes them back in RESPONSE_KEYS
 * order.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetHomeQuery

object SectionAdapter2 : Adapter<GetHomeQuery.OnBlock_title_grid> {
    private val RESPONSE_KEYS = listOf("id", "title", "show_title", "roms")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.OnBlock_title_grid {
        var _id: String? = null
        var _title: String? = null
        // show_title is a nullable Boolean, so an absent or null value stays null rather than
        // becoming false.
        var _showTitle: Boolean? = null
        var _roms: List<GetHomeQuery.Rom2>? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // The roms list is nullable, each rom in it is not. An absent key leaves roms null.
                3 -> _roms =
                    RomListItemAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A block without id makes missingField throw; title, show_title and roms may all be null.
        return GetHomeQuery.OnBlock_title_grid(
            id = _id ?: missingField(reader, "id"),
            title = _title,
            show_title = _showTitle,
            roms = _roms
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.OnBlock_title_grid
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
        writer.name("roms")
        // Uses the same obj().list().nullable() chain as fromJson, so a null roms is written as
        // JSON null and each ROM is wrapped in its own object braces.
        RomListItemAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.roms)
    }
}

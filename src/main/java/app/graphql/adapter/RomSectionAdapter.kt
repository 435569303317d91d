/*
 * Handles the selected-video block of the home query: a required id, an optional title and
 * show_title flag, and an optional list of rom summaries. fromJson collects keys until selectName
 * returns an index outside 0–3 and then requires only id. toJson writes all four keys in
 * RESPONSE_NAMES order, nulls included. Each rom entry is parsed by RomSummaryAdapter4 inside
 * obj().
 */
package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import app.query2.GetHomeQuery.OnBlock_selected_video

internal object RomSectionAdapter : Adapter<OnBlock_selected_video> {
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "show_title", "roms")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): OnBlock_selected_video {
        // id is the only field routed to missingField after the loop. title, showTitle and roms
        // may stay null and are passed to the constructor as they are.
        var id: String? = null
        var title: String? = null
        var showTitle: Boolean? = null
        var roms: List<app.query2.GetHomeQuery.Rom5>? = null

        loop@ while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // roms nests IntAdapter, StringAdapter and IntAdapter again around RomSummaryAdapter4. The
                // write of roms must use exactly the same nesting so both directions agree on the
                // shape.
                3 -> roms = app.graphql.adapter.RomSummaryAdapter4.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break@loop
            }
        }

        // For {"id":"b1","roms":null}, id becomes "b1" and title, show_title and roms are all
        // null.
        return OnBlock_selected_video(
            id = id ?: missingField(reader, "id"),
            title = title,
            show_title = showTitle,
            roms = roms
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OnBlock_selected_video,
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
        writer.name("roms")
        // Each rom element is written through obj() with nullable() around it, then list(), then
        // nullable() for the whole array, so a null roms is written as JSON null.
        app.graphql.adapter.RomSummaryAdapter4.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.roms)
    }
}

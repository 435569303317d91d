/*
 * Maps OnBlock_latest_roms, the latest-ROMs block of the home query, to and from JSON. The block
 * has a required id, an optional title and an optional show_title flag.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter

import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.exception.MissingValueException
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetHomeQuery.OnBlock_latest_roms

object TitledItemAdapter2 : Adapter<OnBlock_latest_roms> {
    val RESPONSE_NAMES = listOf("id", "title", "show_title")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): OnBlock_latest_roms {
        var id: String? = null
        var title: String? = null
        // Holds the value read at index 2 and is passed to the show_title parameter.
        var showTitle: Boolean? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only an absent id fails: missingField reports it and MissingValueException stops
        // parsing. A missing title or show_title just stays null.
        if (id == null) {
            missingField(reader, "id")
            throw MissingValueException()
        }

        return OnBlock_latest_roms(
            id = id,
            title = title,
            show_title = showTitle
        )
    }

    /**
     * All three keys are written in RESPONSE_NAMES order, with null values written as JSON null.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: OnBlock_latest_roms
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
    }
}

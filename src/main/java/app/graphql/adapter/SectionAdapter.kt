/*
 * Converts the OnBlock_coming_soon part of GetHomeQuery between JSON and its class. It holds a
 * required id, an optional title and an optional show_title flag. fromJson accepts the three
 * fields in any order and builds the object when the loop stops. toJson writes them in FIELD_NAMES
 * order, so a round trip may reorder the fields but keeps all three.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object SectionAdapter : com.apollographql.apollo.api.Adapter<GetHomeQuery.OnBlock_coming_soon> {
    val FIELD_NAMES = listOf("id",
            "title",
            "show_title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.OnBlock_coming_soon {
        var id: String? = null
        var title: String? = null
        var showTitle: Boolean? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // show_title is a nullable Boolean, so null, true and false are three distinct
                // states, each passed on unchanged.
                2 -> showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // A missing id aborts the parse through missingField, while title and show_title may stay
        // null.
        return GetHomeQuery.OnBlock_coming_soon(
                id = id ?: missingField(reader, "id"),
                title = title,
                show_title = showTitle
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetHomeQuery.OnBlock_coming_soon) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
    }
}

/*
 * Converts the featured-roms block of the home query between JSON and OnBlock_featured_roms.
 * fromJson collects each known key into a local and builds the object once the reader stops
 * matching keys, so keys may arrive in any order. toJson writes the same four keys back in the
 * same order. Neither method opens or closes the JSON object, so the caller must already have
 * entered it, as an obj() wrapper does.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery.OnBlock_featured_roms
import app.query2.GetHomeQuery.Rom
import app.query2.GetHomeQuery.Rom1
import com.apollographql.apollo.api.Adapter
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

object CollectionAdapter2 : Adapter<OnBlock_featured_roms> {
    /**
     * Positions here are the branch numbers in fromJson: index 0 is id and 3 is roms, so
     * reordering this list without the when branches would store values in the wrong locals.
     */
    val RESPONSE_NAMES = listOf("id", "title", "show_title", "roms")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): OnBlock_featured_roms {
        var id: String? = null
        var title: String? = null
        var showTitle: Boolean? = null
        var roms: List<Rom1>? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // The whole list may be null; its entries may not, as GetHomeQuery declares them.
                3 -> roms = RomDetailAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A response lacking id never yields an object, because missingField throws and names the
        // key.
        if (id == null) {
            missingField(reader, "id")
        }

        return OnBlock_featured_roms(id, title, showTitle, roms)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: OnBlock_featured_roms) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)
        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)
        writer.name("roms")
        RomDetailAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.roms)
    }
}

/*
 * Translates GetHomeQuery.OnBlock_special_roms between JSON and its model. The block has a
 * required id, an optional title, an optional show_title flag, and an optional roms array whose
 * items RomDetailsAdapter decodes. fromJson collects the keys in any order and enforces only id.
 * toJson writes all four keys in RESPONSE_FIELDS order, and each unset optional field comes out as
 * JSON null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetHomeQuery

@Suppress("unused")
object GameCollectionItemAdapter : Adapter<GetHomeQuery.OnBlock_special_roms> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.OnBlock_special_roms {
        var id: String? = null
        var title: String? = null
        var showTitle: Boolean? = null
        var roms: List<GetHomeQuery.Rom4>? = null

        while(true) {
            // The qualified name refers to this same object's private list, so it behaves exactly
            // like an unqualified RESPONSE_FIELDS.
            when(reader.selectName(GameCollectionItemAdapter.RESPONSE_FIELDS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // A missing show_title key and an explicit null both leave showTitle null.
                2 -> showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // roms may be null as a whole; its entries are non-null.
                3 -> roms = RomDetailsAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // missingField throws, so an object without id is rejected, while one holding only id
        // gives title, showTitle and roms all null.
        if(id == null) missingField(reader, "id")

        return GetHomeQuery.OnBlock_special_roms(id, title, showTitle, roms)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.OnBlock_special_roms
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)

        // The chain mirrors fromJson. nullable writes JSON null for a null list, list writes the
        // array, and obj wraps each item's fields in braces for RomDetailsAdapter.
        writer.name("roms")
        RomDetailsAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.roms)
    }

    private val RESPONSE_FIELDS = listOf("id", "title", "show_title", "roms")
}

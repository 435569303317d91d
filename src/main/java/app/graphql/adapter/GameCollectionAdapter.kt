/*
 * Translates GetHomeQuery.OnBlock_socialmedia_roms between JSON and its model. The block has a
 * required id, an optional title and show_title flag, and an optional roms array whose items
 * RomDetailAdapter3 decodes. In the chain obj().list().nullable(), nullable is outermost and
 * handles a JSON null for the whole array. list walks the array, and obj opens and closes each
 * item object around RomDetailAdapter3. toJson builds the same chain, so both directions agree on
 * shape.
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
object GameCollectionAdapter : Adapter<GetHomeQuery.OnBlock_socialmedia_roms> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.OnBlock_socialmedia_roms {
        var id: String? = null
        var title: String? = null
        var showTitle: Boolean? = null
        var roms: List<GetHomeQuery.Rom6>? = null

        while(true) {
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> title = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // A missing show_title key and an explicit null both leave showTitle null; the
                // model cannot tell those two cases apart.
                2 -> showTitle = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                // roms may be null as a whole; its entries are non-null, as GetHomeQuery declares.
                3 -> roms = RomDetailAdapter3.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // Only id is enforced, and missingField throws. So an object holding only title fails,
        // while one holding only id gives a block with title, showTitle and roms all null.
        if(id == null) missingField(reader, "id")

        return GetHomeQuery.OnBlock_socialmedia_roms(id, title, showTitle, roms)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.OnBlock_socialmedia_roms
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)

        writer.name("title")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title)

        writer.name("show_title")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.show_title)

        // An empty roms list is written as an empty array and a null one as JSON null, so the two
        // cases stay distinct in the output.
        writer.name("roms")
        RomDetailAdapter3.obj().list().nullable().toJson(writer, customScalarAdapters, value.roms)
    }

    private val RESPONSE_FIELDS = listOf("id", "title", "show_title", "roms")
}

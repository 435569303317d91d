/*
 * Converts one rom list, GetCommunityProfileOverviewQuery.RomList, to and from a JSON object with
 * six fields. The id is required, and name and description are optional strings. date_created is
 * an untyped value, roms_func is a nested object handled by CountAdapter2, and roms is an optional
 * array whose entries RomsIdAdapter reads and writes. writeValue emits the fields in keys order
 * inside an object the caller has opened.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomSetAdapter : Adapter<GetCommunityProfileOverviewQuery.RomList> {
    /**
     * Each name's position here must equal the number of its when branch in fromJson.
     */
    private val keys = listOf("id", "name", "description", "date_created", "roms_func", "roms")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityProfileOverviewQuery.RomList {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var dateCreated: Any? = null
        var romsFunc: GetCommunityProfileOverviewQuery.Roms_func? = null
        var roms: List<GetCommunityProfileOverviewQuery.Rom?>? = null
        while (true) {
            when (reader.selectName(keys)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter keeps whatever JSON value arrives for date_created, without
                // converting it to a date type.
                3 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // roms_func is a nested object read by CountAdapter2. false.obj() handles its
                // braces, and nullable() accepts a JSON null.
                4 -> romsFunc = CountAdapter2.obj(false)
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                // The chain works from the inside out: obj(false) handles one rom object, the
                // inner nullable() lets an entry be null, list() reads the array, and the outer
                // nullable() lets the whole array be null. For example, "roms": [{...}, null]
                // gives a two-entry list whose second entry is null.
                5 -> roms = RomsIdAdapter.obj(false)
                    .nullable()
                    .list()
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only the id is checked; missingField ends the parse if it never appeared.
        return GetCommunityProfileOverviewQuery.RomList(
            id = id ?: missingField(reader, "id"),
            name = name,
            description = description,
            date_created = dateCreated,
            roms_func = romsFunc,
            roms = roms
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.RomList) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.RomList) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.date_created)
        writer.name("roms_func")
        CountAdapter2.obj(false)
            .nullable()
            .toJson(writer, customScalarAdapters, value.roms_func)
        // This uses the same wrapping as fromJson, so null entries and a null array are written
        // back as JSON null.
        writer.name("roms")
        RomsIdAdapter.obj(false)
            .nullable()
            .list()
            .nullable()
            .toJson(writer, customScalarAdapters, value.roms)
    }
}

/*
 * Decodes and encodes RomListsById from the community rom list detail query. fromJson gathers
 * seven keys into locals and builds the record after the loop. Scalars use Apollo's built-in
 * adapters. user_created, roms_func and roms go to UserAdapter2, CountIntAdapter and
 * RomsRefAdapter, each wrapped in obj() so the nested JSON object is opened and closed around it.
 * toJson writes the same seven keys in the same order and emits null for absent optional parts.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomListDetailQuery.Rom
import app.query2.GetCommunityRomListDetailQuery.RomListsById
import app.query2.GetCommunityRomListDetailQuery.RomsFunc
import app.query2.GetCommunityRomListDetailQuery.UserCreated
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

object NamedEntityAdapter : Adapter<RomListsById> {
    val RESPONSE_NAMES = listOf(
        "id", "name", "description", "date_created", "user_created", "roms_func", "roms",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): RomListsById {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var dateCreated: Any? = null
        var userCreated: UserCreated? = null
        var romsFunc: RomsFunc? = null
        var roms: List<Rom>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // date_created is kept as Any?, so whatever JSON value arrives, whether a string,
                // a number or a map, is stored without conversion. NullableAnyAdapter writes it
                // back the same way.
                3 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> userCreated = UserAdapter2.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                5 -> romsFunc = CountIntAdapter.obj().nullable()
                    .fromJson(reader, customScalarAdapters)
                // The order of the wrappers matters: list().nullable() lets the roms array be
                // null, but not an entry inside it, because obj() sits inside list().
                6 -> roms = RomsRefAdapter.obj().list().nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Of the seven keys, only id is enforced; missingField throws if it was never read.
        if (id == null) {
            missingField(reader, "id")
        }
        return RomListsById(id, name, description, dateCreated, userCreated, romsFunc, roms)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: RomListsById) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
        writer.name("user_created")
        UserAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.userCreated)
        writer.name("roms_func")
        CountIntAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.romsFunc)
        writer.name("roms")
        RomsRefAdapter.obj().list().nullable()
            .toJson(writer, customScalarAdapters, value.roms)
    }
}

/*
 * Converts one rom-list JSON object to and from GetCommunityUserRomListsQuery.RomList. fromJson
 * matches each key against RESPONSE_KEYS, keeps the value in a local and builds the result when no
 * listed key remains. toJson writes the same seven keys in a fixed order. Nested objects and
 * arrays go to other adapters wrapped in obj(), list() and nullable(), so this object handles one
 * level and keeps no state between calls.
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
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetCommunityUserRomListsQuery

object CollectionAdapter : Adapter<GetCommunityUserRomListsQuery.RomList> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityUserRomListsQuery.RomList {
        var listId: String? = null
        var name: String? = null
        var description: String? = null
        var dateCreated: Any? = null
        var romsFunc: GetCommunityUserRomListsQuery.RomsFunc? = null
        var currentRom: List<GetCommunityUserRomListsQuery.CurrentRom?>? = null
        var roms: List<GetCommunityUserRomListsQuery.Rom>? = null
        while (true) {
            // selectName returns the key's position in RESPONSE_KEYS, so the branch numbers must
            // follow that order: "date_created" is index 3 and fills dateCreated. A result of -1,
            // once no listed key remains, ends the loop, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> listId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> name = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> description = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> dateCreated = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                4 -> romsFunc = IntCountAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                // The outer nullable() admits a null array, list() reads the array, the inner
                // nullable() admits null elements and obj() wraps each element object; roms below
                // lacks the inner nullable().
                5 -> currentRom = IdOnlyAdapter6.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                6 -> roms = RomIdAdapter.obj().list().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Only id is required; if it never appeared, missingField throws rather than returning a
        // partial RomList.
        return GetCommunityUserRomListsQuery.RomList(
                id = listId ?: missingField(reader, "id"),
                name = name,
                description = description,
                dateCreated = dateCreated,
                romsFunc = romsFunc,
                currentRom = currentRom,
                roms = roms
        )
    }

    /**
     * Writes names and values only and leaves the object's begin and end to the caller; null
     * fields are written as JSON null, not skipped.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityUserRomListsQuery.RomList) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("name")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.name)
        writer.name("description")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description)
        writer.name("date_created")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.dateCreated)
        writer.name("roms_func")
        IntCountAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.romsFunc)
        writer.name("currentRom")
        IdOnlyAdapter6.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.currentRom)
        writer.name("roms")
        RomIdAdapter.obj().list().nullable().toJson(writer, customScalarAdapters, value.roms)
    }

    val RESPONSE_KEYS = listOf("id", "name", "description", "date_created", "roms_func", "currentRom", "roms")
}

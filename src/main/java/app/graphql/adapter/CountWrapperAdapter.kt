/*
 * Converts the one-field JSON object {"count": ...} to and from
 * GetCommunityUserRomListsQuery.RomListsAggregated, handing the nested count object to IdAdapter5.
 * Neither direction opens or closes the outer object's braces: the reader must already be inside
 * it, and the writer must already have begun it.
 */
package app.graphql.adapter

import app.query2.GetCommunityUserRomListsQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object CountWrapperAdapter : Adapter<GetCommunityUserRomListsQuery.RomListsAggregated> {
    private val keys = listOf("count")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityUserRomListsQuery.RomListsAggregated {
        var count: GetCommunityUserRomListsQuery.Count? = null
        // Any selectName result other than 0 ends the loop. An object with no "count" key still
        // returns a RomListsAggregated with count null, and a duplicate key keeps the last value.
        while (true) {
            when (reader.selectName(keys)) {
                // false.obj() reads the braces of the count object, and nullable() maps a JSON null
                // to null.
                0 -> count = IdAdapter5.obj(false)
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityUserRomListsQuery.RomListsAggregated(count)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityUserRomListsQuery.RomListsAggregated) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityUserRomListsQuery.RomListsAggregated) {
        // The name is always written, so a null count comes out as "count": null rather than being
        // left out.
        writer.name("count")
        IdAdapter5.obj(false)
            .nullable()
            .toJson(writer, customScalarAdapters, value.count)
    }
}

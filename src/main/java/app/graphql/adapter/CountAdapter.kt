/*
 * Converts the JSON object holding a single "count" field to and from
 * GetCommunityProfileOverviewQuery.RomListsCount, and hands the nested count object to
 * CountIdAdapter. fromJson expects the reader to be inside the enclosing object already.
 * writeValue writes only the name and the value, so the outer braces come from whatever wraps this
 * adapter.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object CountAdapter : Adapter<GetCommunityProfileOverviewQuery.RomListsCount> {
    private val keys = listOf("count")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityProfileOverviewQuery.RomListsCount {
        var count: GetCommunityProfileOverviewQuery.Count? = null
        // Names are read until selectName returns anything but 0. A repeated "count" key
        // overwrites the earlier value, and an object without the key still yields a RomListsCount
        // whose count is null.
        while (true) {
            when (reader.selectName(keys)) {
                // false.obj() reads the nested braces, and nullable() turns a JSON null into a null
                // count.
                0 -> count = CountIdAdapter.obj(false)
                    .nullable()
                    .fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityProfileOverviewQuery.RomListsCount(count)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.RomListsCount) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.RomListsCount) {
        writer.name("count")
        CountIdAdapter.obj(false)
            .nullable()
            .toJson(writer, customScalarAdapters, value.count)
    }
}

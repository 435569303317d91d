/*
 * Converts GetCommunityTicketsQuery.TicketsAggregated to and from JSON. Its single optional count
 * field is a nested object that NumericIdAdapter reads and writes.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityTicketsQuery

object SummaryCountWrapperAdapter : Adapter<GetCommunityTicketsQuery.TicketsAggregated> {
    private val RESPONSE_KEYS = listOf("count")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetCommunityTicketsQuery.TicketsAggregated {
        var _count: GetCommunityTicketsQuery.Count? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                // obj() handles the braces of the nested count object and nullable() turns a JSON
                // null into a null count.
                0 -> _count = NumericIdAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // count is optional: if the key is absent or null, the aggregate is still built with count
        // null.
        return GetCommunityTicketsQuery.TicketsAggregated(
            count = _count
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityTicketsQuery.TicketsAggregated
    ) {
        writer.name("count")
        // Mirrors the read chain, so a null count is written as JSON null.
        NumericIdAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.count)
    }
}

/*
 * Maps the available object of the aggregated ROM data response, which holds one optional
 * roms_count integer, to and from GetRomAggregatedDataQuery.Available. The caller opens and closes
 * the surrounding JSON object, since neither method does.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetRomAggregatedDataQuery

object RomCountAdapter : Adapter<GetRomAggregatedDataQuery.Available> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("roms_count")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetRomAggregatedDataQuery.Available {
        var romsCount: Int? = null

        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // NullableIntAdapter accepts a JSON null here and leaves romsCount null.
                0 -> romsCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // There is no missingField call, so an absent roms_count leaves the count null, which is
        // distinct from a count of 0.
        return GetRomAggregatedDataQuery.Available(
            roms_count = romsCount,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetRomAggregatedDataQuery.Available,
    ) {
        // A null count is written as a JSON null under the roms_count key.
        writer.name("roms_count")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.roms_count)
    }
}

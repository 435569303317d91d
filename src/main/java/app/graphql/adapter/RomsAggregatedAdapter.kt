package app.graphql.adapter

import com.apollographql.apollo.api.missingField

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import app.query2.GetRomAggregatedDataQuery

/**
 * Top-level data of GetRomAggregatedDataQuery. roms_aggregated is required and read element by
 * element through GroupAvailabilityAdapter.
 */
object RomsAggregatedAdapter : Adapter<GetRomAggregatedDataQuery.Data> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("roms_aggregated")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetRomAggregatedDataQuery.Data {
        var romsAggregated: List<GetRomAggregatedDataQuery.Roms_aggregated>? = null

        // The list wraps an object adapter built with default options
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> romsAggregated = GroupAvailabilityAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent list goes to missingField with its field name. An empty one is kept.
        return GetRomAggregatedDataQuery.Data(
            roms_aggregated = romsAggregated ?: missingField(reader, "roms_aggregated"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetRomAggregatedDataQuery.Data,
    ) {
        // Uses the same element adapter as the reader, built anew on each call.
        writer.name("roms_aggregated")
        GroupAvailabilityAdapter.obj().list().toJson(writer, customScalarAdapters, value.roms_aggregated)
    }
}

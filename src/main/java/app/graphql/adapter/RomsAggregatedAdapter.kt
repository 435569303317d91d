package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetRomAggregatedDataQuery

/**
 * Top-level data of GetRomAggregatedDataQuery. roms_aggregated is required and read element by
 * element through GroupAvailabilityAdapter.
 */
object RomsAggregatedAdapter : a_2<GetRomAggregatedDataQuery.Data> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("roms_aggregated")

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetRomAggregatedDataQuery.Data {
        var romsAggregated: List<GetRomAggregatedDataQuery.GroupAvailability>? = null

        // The list wraps an object adapter built with default options
        while (true) {
            when (reader.t2(FIELD_NAMES)) {
                0 -> romsAggregated = b_2.a(b_2.d(GroupAvailabilityAdapter, false, 1, null)).a(reader, customScalarAdapters)
                else -> break
            }
        }

        // An absent list goes to P6.f_2.a with its field name. An empty one is kept.
        return GetRomAggregatedDataQuery.Data(
            romsAggregated = romsAggregated ?: P6.f_2.a(reader, "roms_aggregated"),
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetRomAggregatedDataQuery.Data,
    ) {
        // Uses the same element adapter as the reader, built anew on each call.
        writer.H("roms_aggregated")
        b_2.a(b_2.d(GroupAvailabilityAdapter, false, 1, null)).d(writer, customScalarAdapters, value.romsAggregated)
    }
}

package app.graphql.adapter

import P6.A_2
import P6.a_2
import P6.b_2
import T6.f_2
import T6.g_2
import app.query2.GetRomAggregatedDataQuery

object RomCountAdapter : a_2<GetRomAggregatedDataQuery.Available> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("roms_count")

    override fun a(
        reader: f_2,
        customScalarAdapters: A_2,
    ): GetRomAggregatedDataQuery.Available {
        // roms_count is optional, so a response without it yields null, not zero.
        var romsCount: Int? = null

        while (true) {
            when (reader.t2(FIELD_NAMES)) {
                0 -> romsCount = b_2.k.a(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetRomAggregatedDataQuery.Available(
            romsCount = romsCount,
        )
    }

    override fun b(
        writer: g_2,
        customScalarAdapters: A_2,
        value: GetRomAggregatedDataQuery.Available,
    ) {
        // The field name is written even when the count is null.
        writer.H("roms_count")
        b_2.k.b(writer, customScalarAdapters, value.romsCount)
    }
}

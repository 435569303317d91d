package app.graphql.adapter

import app.query2.GetMissingRomsQuery.Data

/**
 * Data holds one required list. If "roms" never arrives, it goes through P6.f_2.a before Data is
 * built.
 */
internal object RomsAdapter4 : P6.a_2<Data> {
    val RESPONSE_NAMES: List<String> = listOf("roms")

    override fun a(
        reader: T6.f_2,
        customScalarAdapters: P6.A_2,
    ): Data {
        var roms: List<Any?>? = null

        while (true) {
            when (reader.t2(RESPONSE_NAMES)) {
                // RomDetailAdapter6 and the false flag must stay identical here and in the write
                // of roms.
                0 -> roms = P6.b_2.a(P6.b_2.d(app.graphql.adapter.RomDetailAdapter6, false)).a(reader, customScalarAdapters)
                else -> {
                    if (roms == null) {
                        P6.f_2.a(reader, "roms")
                    }
                    return Data(
                        roms = roms,
                    )
                }
            }
        }
    }

    override fun b(
        writer: T6.g_2,
        customScalarAdapters: P6.A_2,
        value: Data,
    ) {
        writer.H("roms")
        P6.b_2.a(P6.b_2.d(app.graphql.adapter.RomDetailAdapter6, false)).d(writer, customScalarAdapters, value.roms)
    }
}

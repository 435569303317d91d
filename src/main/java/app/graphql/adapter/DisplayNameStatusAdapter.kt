/*
 * Maps the platform object of the latest-ROMs query, with its display_name_fa and status strings,
 * to Platform and back. RomDetailAdapter5 reaches this adapter through obj(), which opens and
 * closes the surrounding JSON object around these calls.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.NullableStringAdapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetLatestRomsQuery.Platform

object DisplayNameStatusAdapter : Adapter<Platform> {
    /**
     * Positions here must match the when branches below: index 0 fills display_name_fa and index 1
     * fills status, so reordering the list swaps the two fields.
     */
    val RESPONSE_NAMES = listOf("display_name_fa", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Platform {
        var display_name_fa: String? = null
        var status: String? = null

        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> display_name_fa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return Platform(
            display_name_fa = display_name_fa,
            status = status
        )
    }

    /**
     * Both keys are written on every call, and a null property is written as JSON null.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Platform) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    }
}

/*
 * Maps GetMissingRomsQuery.Platform to and from JSON as two optional strings, display_name_fa and
 * status. Neither field is checked after reading, so a missing key and an explicit JSON null both
 * become null, and the absence of a key never raises an error here.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.NullableStringAdapter

import app.query2.GetMissingRomsQuery

@Suppress("unused")
object DisplayStatusAdapter : Adapter<GetMissingRomsQuery.Platform> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetMissingRomsQuery.Platform {
        var displayNameFa: String? = null
        var status: String? = null

        while(true) {
            // Branch indexes 0 and 1 follow the order of RESPONSE_FIELDS. Reordering that list
            // without reordering these branches would swap the two values.
            when(reader.selectName(RESPONSE_FIELDS)) {
                0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        return GetMissingRomsQuery.Platform(displayNameFa, status)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetMissingRomsQuery.Platform
    ) {
        // The JSON key is display_name_fa while the local variable in fromJson is displayNameFa.
        // This key string must match the entry in RESPONSE_FIELDS so that written output reads
        // back.
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)

        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
    }

    private val RESPONSE_FIELDS = listOf("display_name_fa", "status")
}

/*
 * Reads and writes the Platform2 object of GetCommunityRomListDetailQuery, which carries only
 * display_name_fa as an optional string. fromJson leaves it null when the name is absent or its
 * value is JSON null. toJson always writes the name, with null as its value in that case.
 */
package app.graphql.adapter

import app.query2.GetCommunityRomListDetailQuery
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DisplayNameFaAdapter3 : com.apollographql.apollo.api.Adapter<GetCommunityRomListDetailQuery.Platform2> {
    val FIELD_NAMES = listOf("display_name_fa")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityRomListDetailQuery.Platform2 {
        var displayNameFa: String? = null
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                // If the name repeats, the last value read wins.
                0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityRomListDetailQuery.Platform2(
                displayNameFa = displayNameFa
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: GetCommunityRomListDetailQuery.Platform2) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameFa)
    }
}

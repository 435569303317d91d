/*
 * Converts a small JSON object with one optional field, display_name_fa, to GetHomeQuery.Platform5
 * and back, using the same key-matching loop as the other adapters.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.NullableStringAdapter

import app.query2.GetHomeQuery

object DisplayNameAdapter : Adapter<GetHomeQuery.Platform5> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Platform5 {
        var displayNameFa: String? = null
        while (true) {
            // selectName yields -1 once no listed key remains, which ends the loop.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Nothing is required here: an empty object gives a Platform5 whose display_name_fa is
        // null.
        return GetHomeQuery.Platform5(
                display_name_fa = displayNameFa
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform5) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }

    val RESPONSE_KEYS = listOf("display_name_fa")
}

/*
 * Reads and writes GetHomeQuery.Platform2, a single-field object holding the platform's
 * display_name_fa, which may be absent or null and then stays null.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DisplayNameAdapter4 : Adapter<GetHomeQuery.Platform2> {
    val FIELD_NAMES = listOf("display_name_fa")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetHomeQuery.Platform2 {
        var displayNameFa: String? = null
        // Only index 0 is known; any other result from selectName ends the loop, and a repeated
        // name overwrites the earlier value.
        while (true) {
            when (reader.selectName(FIELD_NAMES)) {
                0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetHomeQuery.Platform2(displayNameFa)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform2) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }
}

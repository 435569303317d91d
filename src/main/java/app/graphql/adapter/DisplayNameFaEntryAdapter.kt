/*
 * Reads and writes GetHomeQuery.Platform3 as a JSON object with one nullable display_name_fa key.
 * fromJson loops over keys using RESPONSE_NAMES, and toJson writes the single key. Neither
 * direction opens or closes the object itself, so the caller must already be inside it.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DisplayNameFaEntryAdapter : Adapter<GetHomeQuery.Platform3> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetHomeQuery.Platform3 {
        // This starts as null, so a missing key and an explicit JSON null both give
        // display_name_fa = null.
        var _displayNameFa: kotlin.String? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetHomeQuery.Platform3(
            display_name_fa = _displayNameFa
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetHomeQuery.Platform3,
    ) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }

    private val RESPONSE_NAMES: List<String> = listOf("display_name_fa")
}

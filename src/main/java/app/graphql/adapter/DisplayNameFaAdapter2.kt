/*
 * Maps a JSON object with one optional string, "display_name_fa", to and from
 * GetHomeQuery.Platform6. fromJson fills the field while selectName reports its index, then builds
 * the result. toJson passes straight to writeValue, which writes only the name and value inside an
 * object the caller has already opened.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DisplayNameFaAdapter2 : Adapter<GetHomeQuery.Platform6> {
    private val keys = listOf("display_name_fa")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.Platform6 {
        var displayNameFa: String? = null
        while (true) {
            when (reader.selectName(keys)) {
                // The string is nullable, so a JSON null and a missing key both leave
                // displayNameFa null.
                0 -> displayNameFa = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        return GetHomeQuery.Platform6(displayNameFa)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform6) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform6) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }
}

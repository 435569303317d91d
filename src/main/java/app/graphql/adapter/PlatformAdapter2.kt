/*
 * Converts GetHomeQuery.Platform to and from a JSON object with two optional strings,
 * "platform_id" and "display_name_fa". fromJson reads each into a local until selectName returns
 * neither 0 nor 1, then builds the platform. A missing key leaves its field null. writeValue
 * writes both names in the order of the keys list, writing null when a value is null.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object PlatformAdapter2 : Adapter<GetHomeQuery.Platform> {
    private val keys = listOf("platform_id", "display_name_fa")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetHomeQuery.Platform {
        var platformId: String? = null
        var displayNameFa: String? = null
        while (true) {
            when (reader.selectName(keys)) {
                0 -> platformId = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                1 -> displayNameFa = NullableStringAdapter.fromJson(
                    reader,
                    customScalarAdapters
                )
                else -> break
            }
        }
        // No field here is required, so even an empty object builds a Platform with both fields
        // null.
        return GetHomeQuery.Platform(
            platform_id = platformId,
            display_name_fa = displayNameFa
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform) {
        writeValue(writer, customScalarAdapters, value)
    }

    fun writeValue(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetHomeQuery.Platform) {
        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }
}

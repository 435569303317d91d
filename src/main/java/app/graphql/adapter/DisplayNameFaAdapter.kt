/*
 * Converts between a JSON object and GetCommunityProfileOverviewQuery.Platform, whose only field
 * is a nullable display_name_fa string. fromJson reads keys of the current object and toJson
 * writes that one key back, writing null when the value is null.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

object DisplayNameFaAdapter : Adapter<GetCommunityProfileOverviewQuery.Platform> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityProfileOverviewQuery.Platform {
        var _displayNameFa: kotlin.String? = null
        while (true) {
            // selectName gives the key's index in RESPONSE_NAMES, so "display_name_fa" maps to 0.
            // Any other result ends the loop, and if the key never appeared the field stays null.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> _displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityProfileOverviewQuery.Platform(
            display_name_fa = _displayNameFa
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityProfileOverviewQuery.Platform,
    ) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }

    private val RESPONSE_NAMES: List<String> = listOf("display_name_fa")
}

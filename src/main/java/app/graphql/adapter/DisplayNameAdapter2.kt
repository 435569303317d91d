/*
 * Maps the platform object of the liked-ROMs response, which carries only an optional
 * display_name_fa string, to and from GetCommunityLikedRomsQuery.Platform. The field is nullable
 * and nothing calls missingField, so an object with no known fields still parses and gives a
 * Platform whose display_name_fa is null.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import app.query2.GetCommunityLikedRomsQuery

object DisplayNameAdapter2 : Adapter<GetCommunityLikedRomsQuery.Platform> {
    // Response field names; the reader reports the index of the next one or -1
    val FIELD_NAMES = listOf("display_name_fa")

    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityLikedRomsQuery.Platform {
        var displayNameFa: String? = null

        while (true) {
            // Index 0 is the only possible match, and -1 from the reader ends the loop.
            when (reader.selectName(FIELD_NAMES)) {
                0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }

        // A response without display_name_fa gives null instead of reaching missingField.
        return GetCommunityLikedRomsQuery.Platform(
            display_name_fa = displayNameFa,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityLikedRomsQuery.Platform,
    ) {
        // The name is written even when the value is null, so the output always contains the key.
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.display_name_fa)
    }
}

/*
 * Converts a platform JSON object to GetUpcomingReleasesQuery.UpcomingRomPlatform and back, with
 * three optional strings: two display names and a platform id. RomSummaryAdapter uses it for the
 * platform key of each upcoming rom, so any change here also affects that nested field.
 */
package app.graphql.adapter
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.NullableStringAdapter

import app.query2.GetUpcomingReleasesQuery

object PlatformAdapter : Adapter<GetUpcomingReleasesQuery.UpcomingRomPlatform> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUpcomingReleasesQuery.UpcomingRomPlatform {
        var displayNameFa: String? = null
        var displayNameEn: String? = null
        var platformId: String? = null
        while (true) {
            // Indices follow RESPONSE_KEYS: "display_name_en" is 1 and "platform_id" is 2. Because
            // all three values are strings, reordering the list without the branches would swap
            // values without any error.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> displayNameFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                1 -> displayNameEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // No field is required, so there is no missingField call, and an empty object yields three
        // nulls.
        return GetUpcomingReleasesQuery.UpcomingRomPlatform(
                displayNameFa = displayNameFa,
                displayNameEn = displayNameEn,
                platformId = platformId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUpcomingReleasesQuery.UpcomingRomPlatform) {
        writer.name("display_name_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameFa)
        writer.name("display_name_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.displayNameEn)
        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
    }

    val RESPONSE_KEYS = listOf("display_name_fa", "display_name_en", "platform_id")
}

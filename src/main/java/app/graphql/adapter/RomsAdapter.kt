/*
 * Converts GetUpcomingReleasesQuery.UpcomingReleasesData, which holds a single required roms list.
 * Each element is an object decoded or encoded by RomSummaryAdapter through obj().list(). fromJson
 * loops over keys until none match, then requires that roms was seen.
 */
package app.graphql.adapter

import app.query2.GetUpcomingReleasesQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

object RomsAdapter : Adapter<GetUpcomingReleasesQuery.UpcomingReleasesData> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetUpcomingReleasesQuery.UpcomingReleasesData {
        var _roms: kotlin.collections.List<GetUpcomingReleasesQuery.UpcomingRom>? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                0 ->
                    _roms = RomSummaryAdapter.obj().list().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If roms never appeared, missingField(reader, "roms") fails the whole decode instead of
        // substituting an empty list. An explicit [] is accepted and gives an empty roms.
        return GetUpcomingReleasesQuery.UpcomingReleasesData(
            roms = _roms ?: missingField(reader, "roms")
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetUpcomingReleasesQuery.UpcomingReleasesData,
    ) {
        writer.name("roms")
        RomSummaryAdapter.obj().list().toJson(writer, customScalarAdapters, value.roms)
    }

    private val RESPONSE_NAMES: List<String> = listOf("roms")
}

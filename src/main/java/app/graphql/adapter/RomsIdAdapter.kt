/*
 * Converts a JSON object with one key, roms_id, to GetCommunityProfileOverviewQuery.Rom and back,
 * passing the nested object to RomSummaryAdapter3. The wrapper adds one object level around the
 * nested value and nothing else.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import app.query2.GetCommunityProfileOverviewQuery

object RomsIdAdapter : Adapter<GetCommunityProfileOverviewQuery.Rom> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetCommunityProfileOverviewQuery.Rom {
        var romsId: GetCommunityProfileOverviewQuery.Roms_id? = null
        while (true) {
            when (reader.selectName(RESPONSE_KEYS)) {
                // nullable() lets roms_id be JSON null, and obj() begins and ends the nested
                // object around the delegate's fromJson.
                0 -> romsId = RomSummaryAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        return GetCommunityProfileOverviewQuery.Rom(
                roms_id = romsId
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetCommunityProfileOverviewQuery.Rom) {
        writer.name("roms_id")
        RomSummaryAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.roms_id)
    }

    val RESPONSE_KEYS = listOf("roms_id")
}

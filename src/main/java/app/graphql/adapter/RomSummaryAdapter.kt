/*
 * Converts one upcoming-rom JSON object to GetUpcomingReleasesQuery.UpcomingRom and back. fromJson
 * matches keys against RESPONSE_KEYS and parses scalar values directly. It hands the nested
 * platform and rom_cover objects to PlatformAdapter and FilenameDiskAdapter2, then builds the
 * result. toJson writes the same keys in a fixed order, and only id is required.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.missingField

import app.query2.GetUpcomingReleasesQuery

object RomSummaryAdapter : Adapter<GetUpcomingReleasesQuery.UpcomingRom> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): GetUpcomingReleasesQuery.UpcomingRom {
        var id: String? = null
        var titleFa: String? = null
        var titleEn: String? = null
        var platformId: String? = null
        var publishedDate: Any? = null
        var platform: GetUpcomingReleasesQuery.UpcomingRomPlatform? = null
        var romCover: GetUpcomingReleasesQuery.UpcomingRomCover? = null
        while (true) {
            // Branch numbers are RESPONSE_KEYS positions: "published_date" is 4 and "platform" is
            // 5. A key repeated in the input overwrites the earlier value.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // NullableAnyAdapter keeps the date as whatever untyped JSON value arrives, with
                // no date parsing or checking.
                4 -> publishedDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // The nested platform object carries its own platform_id, separate from the
                // top-level platformId read above; the two are stored apart and never compared.
                5 -> platform = PlatformAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                6 -> romCover = FilenameDiskAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // If id never appeared, missingField throws; every other field may stay null.
        return GetUpcomingReleasesQuery.UpcomingRom(
                id = id ?: missingField(reader, "id"),
                titleFa = titleFa,
                titleEn = titleEn,
                platformId = platformId,
                publishedDate = publishedDate,
                platform = platform,
                romCover = romCover
        )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: GetUpcomingReleasesQuery.UpcomingRom) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleFa)
        writer.name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.titleEn)
        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platformId)
        writer.name("published_date")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.publishedDate)
        writer.name("platform")
        PlatformAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
        writer.name("rom_cover")
        FilenameDiskAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.romCover)
    }

    val RESPONSE_KEYS = listOf("id", "title_fa", "title_en", "platform_id", "published_date", "platform", "rom_cover")
}

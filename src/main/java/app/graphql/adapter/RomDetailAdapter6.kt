/*
 * Converts one ROM record of GetMissingRomsQuery between JSON and the Rom class. fromJson keeps
 * one local variable per key and fills whichever keys the object contains, in any order. It then
 * builds Rom and fails only when id is absent. toJson writes all 23 keys back in RESPONSE_KEYS
 * order. Three nested parts go to other adapters: the cover to RomFileAdapter4, the screenshots to
 * DirectusFileRefAdapter and the platform to DisplayStatusAdapter.
 */
package app.graphql.adapter

import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import app.query2.GetMissingRomsQuery

object RomDetailAdapter6 : Adapter<GetMissingRomsQuery.Rom> {
    /**
     * A key's position in this list is its branch number in fromJson. The list, the when branches
     * and the toJson writes must therefore stay aligned; for example, rom_key is index 13 and is
     * read by branch 13.
     */
    private val RESPONSE_KEYS =
        listOf("id", "status", "title_en", "title_fa", "description_fa", "platform_id", "rom_url", "rom_name_original", "file_name_original", "user_group", "published_date", "regions", "hardware_hacks", "rom_key", "multi_disc", "disc_count", "special_banner_color", "publisher", "developer", "movie_sq", "rom_cover", "screenshots", "platform")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters
    ): GetMissingRomsQuery.Rom {
        // Every local starts null, so a key missing from the response leaves its field null, and
        // only id is checked afterwards. A key that appears twice keeps its last value.
        var _id: String? = null
        var _status: String? = null
        var _titleEn: String? = null
        var _titleFa: String? = null
        var _descriptionFa: String? = null
        var _platformId: String? = null
        var _romUrl: String? = null
        var _romNameOriginal: String? = null
        var _fileNameOriginal: String? = null
        var _userGroup: String? = null
        var _publishedDate: Any? = null
        var _regions: Any? = null
        var _hardwareHacks: List<String?>? = null
        var _romKey: String? = null
        var _multiDisc: Boolean? = null
        var _discCount: Int? = null
        var _specialBannerColor: String? = null
        var _publisher: String? = null
        var _developer: String? = null
        var _movieSq: String? = null
        var _romCover: GetMissingRomsQuery.Rom_cover? = null
        var _screenshots: List<GetMissingRomsQuery.Screenshot?>? = null
        var _platform: GetMissingRomsQuery.Platform? = null
        while (true) {
            // Any result outside 0 to 22 ends the loop, after which the collected values are
            // assembled.
            when (reader.selectName(RESPONSE_KEYS)) {
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _descriptionFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                6 -> _romUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                7 -> _romNameOriginal = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> _fileNameOriginal = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> _userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // published_date and regions go through NullableAnyAdapter. They therefore hold
                // whatever generic value that adapter produces for the JSON, such as a string,
                // number, list or map, with no further typing.
                10 -> _publishedDate = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                11 -> _regions = NullableAnyAdapter.fromJson(reader, customScalarAdapters)
                // The inner adapter allows null entries and the outer nullable() allows a null
                // array, so both ["x", null] and a JSON null are accepted for hardware_hacks.
                12 -> _hardwareHacks =
                    NullableStringAdapter.list().nullable().fromJson(reader, customScalarAdapters)
                13 -> _romKey = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // Both multi_disc and disc_count are nullable, so a ROM without them gets null,
                // not false or 0.
                14 -> _multiDisc = NullableBooleanAdapter.fromJson(reader, customScalarAdapters)
                15 -> _discCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                16 -> _specialBannerColor = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                17 -> _publisher = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                18 -> _developer = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                19 -> _movieSq = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // nullable() accepts only a JSON null cover. A cover object without
                // filename_download still makes RomFileAdapter4 throw, and that failure ends this
                // whole Rom read.
                20 -> _romCover = RomFileAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
                // Screenshots may be a null array or an array with null entries; each entry that
                // is present is a full object read by DisplayStatusAdapter's sibling,
                // DirectusFileRefAdapter.
                21 -> _screenshots =
                    DirectusFileRefAdapter.obj().nullable().list().nullable().fromJson(reader, customScalarAdapters)
                22 -> _platform = DisplayStatusAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // missingField throws when id never arrived, so no Rom is created without an id; the other
        // 22 fields are passed through as read.
        return GetMissingRomsQuery.Rom(
            id = _id ?: missingField(reader, "id"),
            status = _status,
            title_en = _titleEn,
            title_fa = _titleFa,
            description_fa = _descriptionFa,
            platform_id = _platformId,
            rom_url = _romUrl,
            rom_name_original = _romNameOriginal,
            file_name_original = _fileNameOriginal,
            user_group = _userGroup,
            published_date = _publishedDate,
            regions = _regions,
            hardware_hacks = _hardwareHacks,
            rom_key = _romKey,
            multi_disc = _multiDisc,
            disc_count = _discCount,
            special_banner_color = _specialBannerColor,
            publisher = _publisher,
            developer = _developer,
            movie_sq = _movieSq,
            rom_cover = _romCover,
            screenshots = _screenshots,
            platform = _platform
        )
    }

    /**
     * Writes only the key and value pairs, leaving the object's begin and end to the caller. Key
     * by key, it uses the same adapter chain as fromJson.
     */
    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetMissingRomsQuery.Rom
    ) {
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
        writer.name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
        writer.name("description_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.description_fa)
        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
        writer.name("rom_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
        writer.name("rom_name_original")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_name_original)
        writer.name("file_name_original")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.file_name_original)
        writer.name("user_group")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
        writer.name("published_date")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.published_date)
        writer.name("regions")
        NullableAnyAdapter.toJson(writer, customScalarAdapters, value.regions)
        writer.name("hardware_hacks")
        NullableStringAdapter.list().nullable().toJson(writer, customScalarAdapters, value.hardware_hacks)
        writer.name("rom_key")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_key)
        writer.name("multi_disc")
        NullableBooleanAdapter.toJson(writer, customScalarAdapters, value.multi_disc)
        writer.name("disc_count")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.disc_count)
        writer.name("special_banner_color")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.special_banner_color)
        writer.name("publisher")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.publisher)
        writer.name("developer")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.developer)
        writer.name("movie_sq")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.movie_sq)
        writer.name("rom_cover")
        // A null rom_cover, screenshots or platform is written as JSON null by the nullable()
        // wrappers.
        RomFileAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
        writer.name("screenshots")
        DirectusFileRefAdapter.obj().nullable().list().nullable().toJson(writer, customScalarAdapters, value.screenshots)
        writer.name("platform")
        DisplayStatusAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
    }
}

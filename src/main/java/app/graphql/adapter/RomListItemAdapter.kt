/*
 * Converts Rom2 of GetHomeQuery between JSON and Kotlin. It carries eleven keys, close to
 * RomDetailAdapter's set, but it has no community_rating_count and places "platform" right after
 * "user_group" instead of last. fromJson collects each key into a nullable local by its index in
 * RESPONSE_NAMES and assembles Rom2 after the loop, while toJson writes the keys back in list
 * order. The nested platform, rom cover and featured banner go through DisplayNameAdapter4,
 * FileDownloadAdapter3 and DiskNameAdapter. Only "id" must be present.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery.Featured_banner1
import app.query2.GetHomeQuery.Platform2
import app.query2.GetHomeQuery.Rom2
import app.query2.GetHomeQuery.Rom_cover2
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomListItemAdapter : com.apollographql.apollo.api.Adapter<Rom2> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rom2 {
        var localId: String? = null
        var localStatus: String? = null
        var localTitleFa: String? = null
        var localTitleEn: String? = null
        var localPlatformId: String? = null
        var localCommunityRating: Double? = null
        var localUserGroup: String? = null
        var localPlatform: Platform2? = null
        var localRomUrl: String? = null
        var localRomCover: Rom_cover2? = null
        var localFeaturedBanner: Featured_banner1? = null
        while (true) {
            // Indices here differ from RomDetailAdapter: 6 is "user_group" and 7 is "platform".
            // Branches therefore cannot be copied between the two adapters without renumbering.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> localId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localStatus = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> localTitleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> localTitleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> localPlatformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> localCommunityRating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> localUserGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // platform is decoded with DisplayNameAdapter4 inside obj().nullable(). A JSON
                // null gives a null Platform2, while an object is opened and handed to that
                // adapter.
                7 -> localPlatform = DisplayNameAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
                8 -> localRomUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                9 -> localRomCover = FileDownloadAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                // featured_banner uses DiskNameAdapter to build a Featured_banner1, which is a
                // different type from the Featured_banner built in RomDetailAdapter.
                10 -> localFeaturedBanner = DiskNameAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // An absent "id" throws through missingField. Missing optional keys such as "status" or
        // "rom_cover" just stay null in the result.
        val id = localId ?: missingField(reader, "id")

        return Rom2(
            id = id,
            status = localStatus,
            title_fa = localTitleFa,
            title_en = localTitleEn,
            platform_id = localPlatformId,
            community_rating = localCommunityRating,
            user_group = localUserGroup,
            platform = localPlatform,
            rom_url = localRomUrl,
            rom_cover = localRomCover,
            featured_banner = localFeaturedBanner
        )
    }

    /**
     * toJson always writes all eleven names and emits null for unset optional fields rather than
     * omitting them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rom2) {
        (writer).name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        (writer).name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        (writer).name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
        (writer).name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
        (writer).name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
        (writer).name("community_rating")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
        (writer).name("user_group")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
        (writer).name("platform")
        DisplayNameAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
        (writer).name("rom_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
        (writer).name("rom_cover")
        FileDownloadAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
        (writer).name("featured_banner")
        // The obj().nullable() wrapper writes the featured banner as its own nested object, or as
        // null when the field is null.
        DiskNameAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.featured_banner)
    }

    val RESPONSE_NAMES = listOf("id", "status", "title_fa", "title_en", "platform_id", "community_rating", "user_group", "platform", "rom_url", "rom_cover", "featured_banner")
}

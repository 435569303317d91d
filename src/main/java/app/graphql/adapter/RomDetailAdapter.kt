/*
 * Converts Rom1 of GetHomeQuery, a rom entry with titles, platform, rating, url and three nested
 * objects, between JSON and Kotlin. fromJson keeps one nullable local per key, fills it as
 * selectName reports the key's index in RESPONSE_NAMES, and builds Rom1 after the loop. toJson
 * writes the same twelve keys in list order. Nested objects are delegated to FileDownloadAdapter2,
 * FilenameAdapter and DisplayNameFaAdapter4, each wrapped in obj() and nullable(). Only "id" is
 * required.
 */
package app.graphql.adapter

import app.query2.GetHomeQuery.Featured_banner
import app.query2.GetHomeQuery.Platform1
import app.query2.GetHomeQuery.Rom1
import app.query2.GetHomeQuery.Rom_cover1
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomDetailAdapter : com.apollographql.apollo.api.Adapter<Rom1> {

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Rom1 {
        // Every local starts null, so after the loop a null means the key was absent or explicitly
        // null. Only localId is checked for that.
        var localId: String? = null
        var localStatus: String? = null
        var localTitleFa: String? = null
        var localTitleEn: String? = null
        var localPlatformId: String? = null
        var localCommunityRating: Double? = null
        var localCommunityRatingCount: Int? = null
        var localUserGroup: String? = null
        var localRomUrl: String? = null
        var localRomCover: Rom_cover1? = null
        var localFeaturedBanner: Featured_banner? = null
        var localPlatform: Platform1? = null
        while (true) {
            // The index returned by selectName must line up with RESPONSE_NAMES: 0 is "id", 5 is
            // "community_rating", 9 is "rom_cover" and 11 is "platform". Editing the list without
            // renumbering these branches would put values in the wrong fields.
            when (reader.selectName(RESPONSE_NAMES)) {
                0 -> localId = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> localStatus = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> localTitleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> localTitleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> localPlatformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // community_rating is read as a Double and community_rating_count as an Int, so a
                // rating of 4.5 with a count of 12 arrives as 4.5 and 12 in separate fields.
                5 -> localCommunityRating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> localCommunityRatingCount = NullableIntAdapter.fromJson(reader, customScalarAdapters)
                7 -> localUserGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                8 -> localRomUrl = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj() makes the nested adapter begin and end the JSON object around its own
                // field reads. nullable() lets a JSON null through as a null Rom_cover1 instead of
                // entering the object.
                9 -> localRomCover = FileDownloadAdapter2.obj().nullable().fromJson(reader, customScalarAdapters)
                10 -> localFeaturedBanner = FilenameAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                11 -> localPlatform = DisplayNameFaAdapter4.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // missingField returns Nothing, so a response without "id" throws here rather than
        // producing a Rom1.
        val id = localId ?: missingField(reader, "id")

        return Rom1(
            id = id,
            status = localStatus,
            title_fa = localTitleFa,
            title_en = localTitleEn,
            platform_id = localPlatformId,
            community_rating = localCommunityRating,
            community_rating_count = localCommunityRatingCount,
            user_group = localUserGroup,
            rom_url = localRomUrl,
            rom_cover = localRomCover,
            featured_banner = localFeaturedBanner,
            platform = localPlatform
        )
    }

    /**
     * The write order matches RESPONSE_NAMES, so when fromJson reads back the output of toJson it
     * visits branches 0 through 11 in order.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: Rom1) {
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
        (writer).name("community_rating_count")
        NullableIntAdapter.toJson(writer, customScalarAdapters, value.community_rating_count)
        (writer).name("user_group")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
        (writer).name("rom_url")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.rom_url)
        (writer).name("rom_cover")
        FileDownloadAdapter2.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
        (writer).name("featured_banner")
        FilenameAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.featured_banner)
        (writer).name("platform")
        DisplayNameFaAdapter4.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
    }

    val RESPONSE_NAMES = listOf("id", "status", "title_fa", "title_en", "platform_id", "community_rating", "community_rating_count", "user_group", "rom_url", "rom_cover", "featured_banner", "platform")
}

/*
 * Converts GetCommunityProfileOverviewQuery.Rom1 to and from JSON. It holds a required string id,
 * six nullable scalars, and two nullable nested objects decoded by DisplayNameAdapter3 and
 * FileEntryAdapter. fromJson fills local variables as keys arrive in any order, then builds the
 * object, failing only if id never appeared. toJson writes all nine keys in RESPONSE_NAMES order,
 * with nulls written explicitly.
 */
package app.graphql.adapter

import app.query2.GetCommunityProfileOverviewQuery
import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableDoubleAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object RomItemAdapter : Adapter<GetCommunityProfileOverviewQuery.Rom1> {
    override fun fromJson(
        reader: JsonReader,
        customScalarAdapters: CustomScalarAdapters,
    ): GetCommunityProfileOverviewQuery.Rom1 {
        // This is declared nullable only so the loop can start with no value. The constructor call
        // below turns a still-null id into a missingField failure.
        var _id: kotlin.String? = null
        var _titleFa: kotlin.String? = null
        var _titleEn: kotlin.String? = null
        var _platformId: kotlin.String? = null
        var _status: kotlin.String? = null
        var _communityRating: kotlin.Double? = null
        var _userGroup: kotlin.String? = null
        var _platform: GetCommunityProfileOverviewQuery.Platform1? = null
        var _romCover: GetCommunityProfileOverviewQuery.Rom_cover1? = null
        while (true) {
            when (reader.selectName(RESPONSE_NAMES)) {
                // StringAdapter is the non-null variant, unlike the other scalar branches,
                // matching id being the only required field.
                0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
                1 -> _titleFa = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                2 -> _titleEn = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                3 -> _platformId = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                4 -> _status = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                5 -> _communityRating = NullableDoubleAdapter.fromJson(reader, customScalarAdapters)
                6 -> _userGroup = NullableStringAdapter.fromJson(reader, customScalarAdapters)
                // obj() reads the nested platform object within its own braces and nullable()
                // accepts a JSON null. The same pairing is used for rom_cover with
                // FileEntryAdapter.
                7 -> _platform = DisplayNameAdapter3.obj().nullable().fromJson(reader, customScalarAdapters)
                8 -> _romCover = FileEntryAdapter.obj().nullable().fromJson(reader, customScalarAdapters)
                else -> break
            }
        }
        // Example: {"id":"r1","community_rating":4.5} builds Rom1(id = "r1", community_rating =
        // 4.5) with every other field null. {"title_fa":"x"} without id reaches
        // missingField(reader, "id") instead of returning.
        return GetCommunityProfileOverviewQuery.Rom1(
            id = _id ?: missingField(reader, "id"),
            title_fa = _titleFa,
            title_en = _titleEn,
            platform_id = _platformId,
            status = _status,
            community_rating = _communityRating,
            user_group = _userGroup,
            platform = _platform,
            rom_cover = _romCover,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: GetCommunityProfileOverviewQuery.Rom1,
    ) {
        // The write order follows RESPONSE_NAMES. Every key is written even when its value is
        // null, so output always has all nine keys.
        writer.name("id")
        StringAdapter.toJson(writer, customScalarAdapters, value.id)
        writer.name("title_fa")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_fa)
        writer.name("title_en")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.title_en)
        writer.name("platform_id")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.platform_id)
        writer.name("status")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.status)
        writer.name("community_rating")
        NullableDoubleAdapter.toJson(writer, customScalarAdapters, value.community_rating)
        writer.name("user_group")
        NullableStringAdapter.toJson(writer, customScalarAdapters, value.user_group)
        writer.name("platform")
        DisplayNameAdapter3.obj().nullable().toJson(writer, customScalarAdapters, value.platform)
        writer.name("rom_cover")
        FileEntryAdapter.obj().nullable().toJson(writer, customScalarAdapters, value.rom_cover)
    }

    /**
     * Names use the JSON spelling, and their positions must match the numbered branches in
     * fromJson.
     */
    private val RESPONSE_NAMES: List<String> =
        listOf(
            "id",
            "title_fa",
            "title_en",
            "platform_id",
            "status",
            "community_rating",
            "user_group",
            "platform",
            "rom_cover",
        )
}
